// Stand-in for the connectivity-change receiver of the library whose code R8 merged into
// AppUtils.stopNetworkMonitoring: a plain receiver, as nothing here listens to it.
package network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
