// Stand-in for the connectivity monitor of the library whose code R8 merged into
// AppUtils.stopNetworkMonitoring (the library is not identified, and nothing else in the tree uses
// it): the one monitor, the context it was made with and its receiver.
package network;

import android.content.Context;

public final class NetworkMonitor {
    public static NetworkMonitor instance;

    public Context context;
    public NetworkChangeReceiver receiver;
}
