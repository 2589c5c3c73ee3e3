/*
 * Stand-in for the iperf3 JNI wrapper: the progress listener a test reports to. The stand-in
 * reports no intermediate progress.
 */
package iperfwrapper;

import android.content.Context;

public class IperfProgressCallback {
    public IperfProgressCallback(Context context) {
    }
}
