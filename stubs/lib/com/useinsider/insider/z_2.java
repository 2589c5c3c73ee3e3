// Stand-in for an internal class of the Insider SDK (not served here), under the name the app's
// merged Insider code calls it: the SDK's log message kinds.
package com.useinsider.insider;

public enum z_2 {
    getIntWithName, getBoolWithName, getStringWithName, addContentOptimizerLog, addAsNewContentVariable,
    itemAddedToCart, itemRemovedFromCart
}
