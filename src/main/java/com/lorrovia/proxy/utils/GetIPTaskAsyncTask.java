package com.lorrovia.proxy.utils;

import android.os.AsyncTask;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Resolves a host name off the main thread and hands the address to the callback on the main
 * thread: an IPv4 address when one is preferred and exists, else the first address, or null when
 * the name does not resolve.
 */
public class GetIPTaskAsyncTask extends AsyncTask<String, Void, String> {

    public interface GetIPTaskInterface {
        void onSuccess(String ipAddress);
    }

    private final String host;
    private final boolean preferIPv4;
    private final GetIPTaskInterface callback;

    public GetIPTaskAsyncTask(String host, boolean preferIPv4, GetIPTaskInterface callback) {
        this.host = host;
        this.preferIPv4 = preferIPv4;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            InetAddress[] addresses = InetAddress.getAllByName(host);
            if (preferIPv4) {
                for (InetAddress address : addresses) {
                    if (address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
            return addresses.length > 0 ? addresses[0].getHostAddress() : null;
        } catch (UnknownHostException | SecurityException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(String ipAddress) {
        if (callback != null) {
            callback.onSuccess(ipAddress);
        }
    }
}
