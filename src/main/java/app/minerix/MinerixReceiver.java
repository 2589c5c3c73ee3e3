/*
 * Declares a broadcast receiver whose onReceive ignores every intent; DEFAULT_CODE is a public
 * constant equal to zero.
 */
package app.minerix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class MinerixReceiver extends BroadcastReceiver {
    public static final int DEFAULT_CODE = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        // no-op
    }
}
