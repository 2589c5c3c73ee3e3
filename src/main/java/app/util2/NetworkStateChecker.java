/*
 * Reports whether the device has an active network, returning false whenever the
 * ConnectivityManager, active network, capabilities or network info is missing.
 */
package app.util2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import kotlin.jvm.internal.Intrinsics;

public final class NetworkStateChecker {

    public static final boolean isNetworkConnected(Context context) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        // From API 23 the active network's capabilities are checked; older releases fall back to
        // the NetworkInfo isConnected flag.
        if (Build.VERSION.SDK_INT >= 23) {
            if (connectivityManager != null) {
                Network network = connectivityManager.getActiveNetwork();
                if (network != null) {
                    NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                    if (networkCapabilities != null) {
                        // Any one of transport types 0 to 4 counts as connected, and no other
                        // capability of the network is inspected.
                        return (networkCapabilities.hasTransport(1) || networkCapabilities.hasTransport(0)) || (networkCapabilities.hasTransport(3) || networkCapabilities.hasTransport(2)) || networkCapabilities.hasTransport(4);
                    }
                }
            }
        } else {
            if (connectivityManager != null) {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                return activeNetworkInfo != null && activeNetworkInfo.isConnected();
            }
        }
        return false;
    }
}
