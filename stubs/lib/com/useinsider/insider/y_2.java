// Stand-in for an internal class of the Insider SDK (not served here), under the name the app's
// merged Insider code calls it: the SDK's logger, writing to the Android log.
package com.useinsider.insider;

import android.util.Log;

import java.util.Arrays;

public final class y_2 {
    private y_2() {
    }

    /** Logs kind with its arguments at the given android.util.Log priority. */
    public static void b(z_2 kind, int priority, Object... args) {
        Log.println(priority, "Insider", kind.name() + " " + Arrays.toString(args));
    }
}
