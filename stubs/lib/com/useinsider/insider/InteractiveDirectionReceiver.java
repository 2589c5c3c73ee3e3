// Stand-in for the Insider SDK's InteractiveDirectionReceiver (the receiver of notification button
// taps): a plain receiver that does nothing, as no Insider notification is shown here.
package com.useinsider.insider;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class InteractiveDirectionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
