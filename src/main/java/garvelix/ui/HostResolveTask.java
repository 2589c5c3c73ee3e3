/*
 * Looks up a host name for a numeric address off the UI thread, then rewrites a TextView with the
 * protocol name, the host and the port. onPreExecute calls b0_2.d_2.r with true before the lookup,
 * and onPostExecute calls it with false after the text is set; both run on the UI thread.
 */
package garvelix.ui;

import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.lorrovia.garvelix.Util;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.WeakHashMap;

import t0.b0_2;
import t0.k0_2;

public final class HostResolveTask extends AsyncTask {
    public final TextView view;
    public final int protocol;
    public final int version;
    public final int port;

    public HostResolveTask(TextView view, int protocol, int version, int port) {
        this.view = view;
        this.protocol = protocol;
        this.version = version;
        this.port = port;
    }

    @Override
    public final void onPreExecute() {
        WeakHashMap<View, k0_2> animators = b0_2.a;
        b0_2.d_2.r(view, true);
    }

    @Override
    public final Object doInBackground(Object[] params) {
        // Only the first parameter is used, so execute must receive a String[].
        String host = ((String[]) params)[0];
        try {
            // getByName on an address literal does no lookup; getHostName then does the reverse
            // lookup and returns the address text itself when none resolves.
            return InetAddress.getByName(host).getHostName();
        } catch (UnknownHostException ex) {
            // Input that cannot be resolved is shown as given.
            return host;
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        String host = (String) result;
        String name = Util.getProtocolName(protocol, version, true);
        // For port 53 the text ends in " >host/53"; a port of zero or less adds no suffix.
        String text = name + " >" + host + (port > 0 ? "/" + port : "");
        view.setText(text);
        WeakHashMap<View, k0_2> animators = b0_2.a;
        b0_2.d_2.r(view, false);
    }
}
