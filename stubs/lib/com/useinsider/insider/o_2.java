// Stand-in for an internal class of the Insider SDK (not served here), under the name the app's
// merged Insider code calls it: the SDK's settings; f tells whether content-optimizer variables are
// recorded (test-device mode), off until the app turns it on.
package com.useinsider.insider;

public final class o_2 {
    public static boolean f;

    private o_2() {
    }
}
