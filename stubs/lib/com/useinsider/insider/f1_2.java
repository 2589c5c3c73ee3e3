// Stand-in for an internal class of the Insider SDK (com.useinsider:insider, not served here), under
// the name the app's merged Insider code calls it: the value class of a content-optimizer variable.
package com.useinsider.insider;

public enum f1_2 {
    Integer, Boolean, String
}
