/*
 * Static helpers for a VPN client SDK. They save and read preference values, read files and assets
 * into strings, convert objects to and from JSON through Gson and XStream, and build the request
 * parameter maps for a connection from a VPNProperties object. Internet reachability probes run on
 * background threads and report back through a Handler message whose what field is 1 for reachable
 * and 0 otherwise. The two internetConnectivityAvailable overloads chain these probes across
 * primary, secondary and tertiary URLs, and the second one starts with a ping. The one mutable
 * static field is deviceType, which setDeviceType writes and getDeviceModelAndroid reads.
 */
package com.lorrovia.sdk.android.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.lorrovia.core.models.DataCenter;
import com.lorrovia.core.models.IApiUrlModel;
import com.lorrovia.core.models.Protocol;
import com.lorrovia.sdk.android.AtomManager;
import com.lorrovia.sdk.android.ConnectionDetails;
import com.lorrovia.sdk.android.DialingType;
import com.lorrovia.sdk.android.IPTranslation;
import com.lorrovia.sdk.android.VPNProperties;
import com.lorrovia.sdk.android.data.model.dynamicUrls.ApiUrls;
import com.lorrovia.sdk.android.data.model.speedtest.Server;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.internal.bind.JsonTreeWriter;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.json.JettisonMappedXmlDriver;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

import timber.log.Timber;

public class Common {
    public static final String LIB_NAME = "Xyz";
    public static final String DEVICE_TYPE_ANDROID = "android";
    /**
     * Null until setDeviceType is called. getDeviceModelAndroid treats null the same as any value
     * other than "androidtv" and returns plain "android".
     */
    private static String deviceType;

    ///////////////////SSL/////////////////////
    public static final String CA_ATOM_WINDOWS = "[[INLINE]]-----BEGIN CERTIFICATE-----\n" +
            "MIIEoTCCA4mgAwIBAgIJANysBdFD6U2oMA0GCSqGSIb3DQEBBQUAMIGRMQswCQYD\n" +
            "VQQGEwJISzELMAkGA1UECBMCSEsxETAPBgNVBAcTCEhvbmdLb25nMRAwDgYDVQQK\n" +
            "EwdQdXJlVlBOMQswCQYDVQQLEwJJVDEQMA4GA1UEAxMHUHVyZVZQTjEQMA4GA1UE\n" +
            "KRMHUHVyZVZQTjEfMB0GCSqGSIb3DQEJARYQbWFpbEBob3N0LmRvbWFpbjAeFw0x\n" +
            "NDA0MTAwNzI5NDlaFw0yNDA0MDcwNzI5NDlaMIGRMQswCQYDVQQGEwJISzELMAkG\n" +
            "A1UECBMCSEsxETAPBgNVBAcTCEhvbmdLb25nMRAwDgYDVQQKEwdQdXJlVlBOMQsw\n" +
            "CQYDVQQLEwJJVDEQMA4GA1UEAxMHUHVyZVZQTjEQMA4GA1UEKRMHUHVyZVZQTjEf\n" +
            "MB0GCSqGSIb3DQEJARYQbWFpbEBob3N0LmRvbWFpbjCCASIwDQYJKoZIhvcNAQEB\n" +
            "BQADggEPADCCAQoCggEBAJYqtUkQTlf/pHcGXuuII8S3pfI0fwFbs7l/1RP3nX3n\n" +
            "v1vyuvLi7h0jWsgJU0XM7LJywiRFJ8zsMLH7KZnIg7bscb50GY75WIq7C2NnWnnS\n" +
            "7zzyCCm2XD/2xZPym2lVRytpnWJbpemSS6Hdz7xI3q2FmixuBa1t5FeKsXfeaGGg\n" +
            "+ohwLvamnGHJYUYu3Nu0EWVzzy5wgT0c2C5jleGxl3kxRimD8FpnlAVdqyt0ib/f\n" +
            "f9XanaotSopIHUZmpYjT+udRC2+harlNKvOXYgDRl1mpimCvlzEWpZAo8dyBCxWl\n" +
            "xlBIT8OA8rimGi1XviknuOlWu2cGi13Ug8mCG0MjOQ0CAwEAAaOB+TCB9jAdBgNV\n" +
            "HQ4EFgQUt+1vJ2X2ho12PUDhdo2CsSHYXbYwgcYGA1UdIwSBvjCBu4AUt+1vJ2X2\n" +
            "ho12PUDhdo2CsSHYXbahgZekgZQwgZExCzAJBgNVBAYTAkhLMQswCQYDVQQIEwJI\n" +
            "SzERMA8GA1UEBxMISG9uZ0tvbmcxEDAOBgNVBAoTB1B1cmVWUE4xCzAJBgNVBAsT\n" +
            "AklUMRAwDgYDVQQDEwdQdXJlVlBOMRAwDgYDVQQpEwdQdXJlVlBOMR8wHQYJKoZI\n" +
            "hvcNAQkBFhBtYWlsQGhvc3QuZG9tYWluggkA3KwF0UPpTagwDAYDVR0TBAUwAwEB\n" +
            "/zANBgkqhkiG9w0BAQUFAAOCAQEAAhLQQmkKWJdyGqgMSKOWXSKN2WXTDjIdb9bK\n" +
            "Q8uHeq0LYCcPoRh8VYJg2X4UWR/KO9pKaG+iZJw4Jqz4GQJjjJLKHfsWwj790ay0\n" +
            "7U5KT08qmxFaxZUYn663H9b0+Zud1spTsTJjVe1eoRk6IDbbB4OMUzN9zyWEn6er\n" +
            "xi6llIAjQX1qtlBQasmTAbRtbSsCsZAxL2kXysULIdLrQP0iTgMQqqkv5zvpdEKN\n" +
            "3ciKCd8OHEhHOlAwA0/DNy3dg3Et0F2hNMDJhqMpxXsbKtGJ/rzGXQF2geEVzLZA\n" +
            "o42I1wBOSZLTX1fO1gl3gAGS9aYg5o31rrpBKzQewitJgIuc+Q==\n" +
            "-----END CERTIFICATE-----";

    /**
     * Same layout as CA_ATOM_WINDOWS, including the "[[INLINE]]" prefix, but it holds a different
     * certificate.
     */
    public static final String CA_ATOM_LINUX = "[[INLINE]]-----BEGIN CERTIFICATE-----\n" +
            "MIIE6DCCA9CgAwIBAgIJAMjXFoeo5uSlMA0GCSqGSIb3DQEBCwUAMIGoMQswCQYD\n" +
            "VQQGEwJISzEQMA4GA1UECBMHQ2VudHJhbDELMAkGA1UEBxMCSEsxGDAWBgNVBAoT\n" +
            "D1NlY3VyZS1TZXJ2ZXJDQTELMAkGA1UECxMCSVQxGDAWBgNVBAMTD1NlY3VyZS1T\n" +
            "ZXJ2ZXJDQTEYMBYGA1UEKRMPU2VjdXJlLVNlcnZlckNBMR8wHQYJKoZIhvcNAQkB\n" +
            "FhBtYWlsQGhvc3QuZG9tYWluMB4XDTE2MDExNTE1MzQwOVoXDTI2MDExMjE1MzQw\n" +
            "OVowgagxCzAJBgNVBAYTAkhLMRAwDgYDVQQIEwdDZW50cmFsMQswCQYDVQQHEwJI\n" +
            "SzEYMBYGA1UEChMPU2VjdXJlLVNlcnZlckNBMQswCQYDVQQLEwJJVDEYMBYGA1UE\n" +
            "AxMPU2VjdXJlLVNlcnZlckNBMRgwFgYDVQQpEw9TZWN1cmUtU2VydmVyQ0ExHzAd\n" +
            "BgkqhkiG9w0BCQEWEG1haWxAaG9zdC5kb21haW4wggEiMA0GCSqGSIb3DQEBAQUA\n" +
            "A4IBDwAwggEKAoIBAQDluufhyLlyvXzPUL16kAWAdivl1roQv3QHbuRshyKacf/1\n" +
            "Er1JqEbtW3Mx9Fvr/u27qU2W8lQI6DaJhU2BfijPe/KHkib55mvHzIVvoexxya26\n" +
            "nk79F2c+d9PnuuMdThWQO3El5a/i2AASnM7T7piIBT2WRZW2i8RbfJaTT7G7LP7O\n" +
            "pMKIV1qyBg/cWoO7cIWQW4jmzqrNryIkF0AzStLN1DxvnQZwgXBGv0CwuAkfQuNS\n" +
            "Lu0PQgPp0PhdukNZFllv5D29IhPr0Z+kwPtrAgPQo+lHlOBHBMUpDT4XChTPeAvM\n" +
            "aUSBsqmonAE8UUHEabWrqYN/kWNHCNkYXMkiVmK1AgMBAAGjggERMIIBDTAdBgNV\n" +
            "HQ4EFgQU456ijsFrYnzHBShLAPpOUqQ+Z2cwgd0GA1UdIwSB1TCB0oAU456ijsFr\n" +
            "YnzHBShLAPpOUqQ+Z2ehga6kgaswgagxCzAJBgNVBAYTAkhLMRAwDgYDVQQIEwdD\n" +
            "ZW50cmFsMQswCQYDVQQHEwJISzEYMBYGA1UEChMPU2VjdXJlLVNlcnZlckNBMQsw\n" +
            "CQYDVQQLEwJJVDEYMBYGA1UEAxMPU2VjdXJlLVNlcnZlckNBMRgwFgYDVQQpEw9T\n" +
            "ZWN1cmUtU2VydmVyQ0ExHzAdBgkqhkiG9w0BCQEWEG1haWxAaG9zdC5kb21haW6C\n" +
            "CQDI1xaHqObkpTAMBgNVHRMEBTADAQH/MA0GCSqGSIb3DQEBCwUAA4IBAQCvga2H\n" +
            "MwOtUxWH/inL2qk24KX2pxLg939JNhqoyNrUpbDHag5xPQYXUmUpKrNJZ0z+o/Zn\n" +
            "NUPHydTSXE7Z7E45J0GDN5E7g4pakndKnDLSjp03NgGsCGW+cXnz6UBPM5FStFvG\n" +
            "dDeModeSUyoS9fjk+mYROvmiy5EiVDP91sKGcPLR7Ym0M7zl2aaqV7bb98HmMoBO\n" +
            "xpeZQinof67nKrCsgz/xjktWFgcmPl4/PQSsmqQD0fTtWxGuRX+FzwvF2OCMCAJg\n" +
            "p1RqJNlk2g50/kBIoJVPPCfjDFeDU5zGaWGSQ9+z1L6/z7VXdjUiHL0ouOcHwbiS\n" +
            "4ZjTr9nMn6WdAHU2\n" +
            "-----END CERTIFICATE-----";

    ///////////////////SSL/////////////////////
    public static final String API_URLS = "API_URLS";
    /**
     * Passed as the %s argument of the connected and not-connected log lines in both connectivity
     * chains.
     */
    private static final String INTERNET_TAG = "Internet check handleMessage() called with : ";


    /**
     * The same string is sent as sSdkVersion in the WireGuard request parameters.
     */
    public static String getSDKVersion(){
        return "4.8.0-beta11";
    }

    /**
     * Only an exact, case-sensitive deviceType of "androidtv" leads to the TV variants. For a TV,
     * an Amazon manufacturer is tested before the model prefix, so a manufacturer of "Amazon" with
     * a model of "BRAVIA X" still gives android_tv_fire_stick.
     */
    public static String getDeviceModelAndroid(){
        if (getDeviceType() != null){
            if (getDeviceType().equals("androidtv")){
                String deviceModel, deviceManufacture;
                deviceModel = Build.MODEL;
                deviceManufacture = Build.MANUFACTURER;
                boolean isFire = deviceManufacture.equalsIgnoreCase("amazon");
                // Uppercasing with Locale.US keeps the prefix test independent of the device
                // language, for example under a Turkish locale.
                boolean isBravia = deviceModel.toUpperCase(Locale.US).startsWith("BRAVIA");

                if (isFire)
                    return "android_tv_fire_stick";
                else if (isBravia)
                    return "android_tv_sony";
                else
                    return "android_tv";
            }
        }
        return "android";
    }
    /**
     * A Server argument has its configuration set to null on the caller's own object before
     * serialization, so the caller loses that field. A null object serializes to the text "null",
     * and any Gson failure gives "".
     */
    public static String objectToStringForServer(Object object){
        String json  = "";
        try
        {
            if (object != null){
                if( object instanceof Server)
                    ((Server)object).setConfiguration(null);

            }
            Gson gson = new Gson();
            json =  gson.toJson(object);

        }catch (Exception e)
        {
            return "";
        }
        return json;
    }

    /**
     * The body is empty, so calls have no effect.
     */
    public static void printTestLog(String message){
    }
    /**
     * content is ignored and message is returned unchanged.
     */
    public static String getDebugMessageNotification(String content, String message){
        return message;
    }

    public static boolean isDebugMode(){
        return false;
    }
    /**
     * A failed connect throws to the caller. Any status that comes back returns normally, and only
     * a status from 200 to 399 logs availability. The connect timeout is fixed at 1000 ms, and no
     * read timeout is set.
     */
    public static void checkUrlReachable(String urlString) throws Exception {
        URL url = new URL(urlString);
        HttpURLConnection urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
        try {
            urlConnection.setRequestMethod("GET");
            urlConnection.setRequestProperty("Connection", "close");
            urlConnection.setConnectTimeout(1000);
            urlConnection.connect();
            int response = urlConnection.getResponseCode();
            if (( 200 <= response && response <= 399)) {
                Timber.d("Internet is Available");
            }
        } catch (Exception e) {
            // Rethrown as is, so the finally block below cleans up before the exception
            // propagates.
            throw e;
        } finally {
            // HttpURLConnection.getInputStream throws for error statuses. That exception is
            // swallowed so that disconnect still runs.
            try {
                if (urlConnection.getInputStream() != null)
                    urlConnection.getInputStream().close();
            }catch (Exception e){

            }

            urlConnection.disconnect();
        }
    }

    /**
     * Runs the system ping binary for one echo request, and exit code 0 counts as a reply. The
     * method returns a non-null string on success and null otherwise, and callers test only for
     * null. waitFor has no timeout of its own, which is why PingThread limits how long it waits.
     */
    public static String pingIp(String host) throws Exception {
        Process p1 =java.lang.Runtime.getRuntime().exec("/system/bin/ping -c 1 " + host);

        int returnVal = 0;
        try {
            returnVal = p1.waitFor();
        } finally {
            // Destroying the process in finally releases it even when waitFor is interrupted.
            p1.destroy();
        }
        boolean reachable = (returnVal==0);
        if (reachable){
            Timber.d("Ping is working");
            return "Internet is working";
        }else {
            Timber.d("Ping is not working");
            return null;
        }
    }

    // Waits up to the timeout for the ping worker, then posts 1 if the host answered, else 0.
    private static class PingThread extends Thread{
        final String host;
        final int timeout;
        final Handler handler;
        /**
         * Written by the PingWorker thread and polled by this thread's run loop.
         */
        private boolean responded = false;

        public PingThread(String host, int timeout, Handler handler) {
            this.host = host;
            this.timeout = timeout;
            this.handler = handler;
        }

        @Override
        public void run() {
            // The ping runs on a separate thread so this thread can stop waiting when the timeout
            // passes even if ping is still blocked. The worker is not stopped afterwards, and a
            // late result is ignored once the message has been sent.
            final PingWorker pingWorker = new PingWorker(this);
            pingWorker.start();
            try {
                int waited = 0;
                // Polls every 100 ms. waited grows only after sleeps that ended without a reply,
                // so the wait is rounded up to a multiple of 100. With a timeout of 250 the loop
                // sleeps at 0, 100 and 200 and stops at 300 ms. With a timeout of 0 it reports at
                // once.
                while(!responded && (waited < timeout)) {
                    Thread.sleep(100);
                    if(!responded) {
                        waited += 100;
                    }
                }
            } catch (InterruptedException e) {
                Timber.e(e);
            }
            finally {
                // Because this is in finally, the handler gets a single result message even if the
                // sleep is interrupted.
                if (!responded){
                    handler.sendEmptyMessage(0);
                } else{
                    handler.sendEmptyMessage(1);
                }
            }

        }
    }
    private static class PingWorker extends Thread {
        final PingThread pingThread;

        public PingWorker(PingThread pingThread) {
            this.pingThread = pingThread;
        }

        @Override
        public void run() {
            try {
                // Any exception from the ping counts the same as no reply.
                pingThread.responded = pingIp(pingThread.host) != null;
            }catch (Exception e){
                Timber.e(e);
                pingThread.responded = false;
            }
        }
    }



    /**
     * Each call starts a new thread. The timeout applies separately to connecting and to reading,
     * so one probe can take about twice timeoutMs. Only a final HTTP 200 posts 1; statuses such as
     * 204 or 404 post 0.
     */
    public static void isNetworkAvailable(final String url, final Handler handler, final int timeoutMs) {
        final int HTTP_STATUS_OK = 200;

        Thread thread = new Thread() {
            @Override
            public void run() {
                HttpURLConnection urlc = null;
                try {
                    URL url_ = new URL(url);

                    urlc = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url_.openConnection());
                    urlc.setRequestProperty("User-Agent", "Test");
                    urlc.setRequestProperty("Connection", "close");
                    urlc.setConnectTimeout(timeoutMs);
                    urlc.setReadTimeout(timeoutMs);
                    urlc.connect();
                    // The response code is read here, after connect, so a read timeout lands in
                    // the IOException branch and posts 0.
                    handler.sendEmptyMessage((urlc.getResponseCode() == HTTP_STATUS_OK) ? 1 : 0);
                } catch (MalformedURLException e1) {
                    handler.sendEmptyMessage(0);
                    Timber.e(e1);
                } catch (IOException e) {
                    handler.sendEmptyMessage(0);
                    Timber.e(e);
                } finally {
                    if (urlc != null)
                        urlc.disconnect();
                }
            }
        };
        thread.start();
    }

    public static void isNetworkAvailableWithPing(String host, Handler handler, int timeoutMs) {
        // host goes straight into the ping command line, and the timeout follows PingThread's 100
        // ms rounding.
        new PingThread(host, timeoutMs, handler).start();
    }


    /**
     * The asset's stream, or null when the app has no asset of that name.
     */
    public static InputStream getStringFromAssetsFile(Context context, String fileName) {
        try {
            // The returned stream is open, and the caller must close it.
            return context.getAssets().open(fileName);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Any failure, such as a missing file, is logged and gives "", so a missing file cannot be
     * told apart from an empty one. Line endings are normalized by convertStreamToString.
     */
    public static String getStringFromFile(File directory, String fileName){
        try{
            File file = new File(directory, fileName);
            FileInputStream fis = new FileInputStream (file);
            String s = convertStreamToString(fis);
            fis.close();
            return s;
        }catch (Exception e){
            Timber.e(e);
        }
        return "";
    }

    /**
     * Same behaviour as the directory overload, but takes a full path.
     */
    public static String getStringFromFile (String filePath){
        try{
            File fl = new File(filePath);
            FileInputStream fin = new FileInputStream(fl);
            String ret = convertStreamToString(fin);
            fin.close();
            return ret;
        }catch (Exception e){
            Timber.e(e);
        }
        return "";
    }



    /**
     * Reads with the platform default charset and appends "\n" after every line, including the
     * last. "a\r\nb" becomes "a\nb\n", and an empty stream gives "". Closing the reader also
     * closes the underlying stream.
     */
    public static String convertStreamToString(InputStream is) throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        while ((line = reader.readLine()) != null) {
            sb.append(line).append("\n");
        }

        reader.close();

        return sb.toString();
    }


    /**
     * Writes to the private preferences file named after the package, the same file that
     * getSaveData, saveBoolean and getSavedBoolean use. apply() writes asynchronously, and
     * failures are logged and dropped.
     */
    public static void saveData(Context context, String tag, String data){
        SharedPreferences settings;
        SharedPreferences.Editor editor;

        try{
            settings =
                    context.getSharedPreferences(context.getPackageName(),
                            Context.MODE_PRIVATE);
            editor = settings.edit();
            editor.putString(tag,data);
            editor.apply();
        }catch ( Exception exc){
            Timber.e(exc);
        }

    }

    /**
     * Unlike saveData there is no try/catch here, so an exception from the Context reaches the
     * caller.
     */
    public static void saveBoolean(Context context, String tag, boolean flag){
        SharedPreferences settings;
        SharedPreferences.Editor editor;

        settings =
                context.getApplicationContext().getSharedPreferences(context.getPackageName(),
                        Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putBoolean(tag,flag);
        editor.apply();

    }

    /**
     * Uses Preferences.getDefaultSharedPreferences instead of the package-named file. Read values
     * written here back with getSavedBooleanMultiProcess.
     */
    public static void saveBooleanMultiProcess(Context context, String tag, boolean flag) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;

        settings =
                de.blinkt.openvpn.core.Preferences.getDefaultSharedPreferences(context.getApplicationContext());
        editor = settings.edit();
        editor.putBoolean(tag, flag);
        editor.apply();

    }
    public static boolean getSavedBooleanMultiProcess(Context context, String tag) {
        SharedPreferences settings;
        settings =
              de.blinkt.openvpn.core.Preferences.getDefaultSharedPreferences(context.getApplicationContext());
        // A missing key reads as false.
        return  settings.getBoolean(tag,false);
    }

    /**
     * A missing key and a failure both return false, so false alone does not show that the value
     * was saved.
     */
    public static boolean getSavedBoolean(Context context,String tag){
        SharedPreferences settings;
        try{
            settings =
                    context.getApplicationContext().getSharedPreferences(context.getPackageName(),
                            Context.MODE_PRIVATE);
            return  settings.getBoolean(tag,false);
        }catch ( Exception exc){
        }
        return false;
    }

    /**
     * Returns null both when the key was never saved and when reading fails.
     */
    public static String getSaveData(Context context,String tag){
        SharedPreferences settings;
        try{
            settings =
                    context.getSharedPreferences(context.getPackageName(),
                            Context.MODE_PRIVATE);

            return  settings.getString(tag,null);

        }catch ( Exception exc){
        }
        return null;
    }

    /**
     * Looks only at the interface named tun0 and returns its first non-loopback address of the
     * requested family. The family is chosen by whether the text contains ':'. An IPv6 zone suffix
     * is removed and the result uppercased, so "fe80::1%tun0" becomes "FE80::1". The result is ""
     * when nothing matches or on any error.
     */
    public static String getIPAddress(boolean useIPv4) {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                if (intf.getDisplayName().equalsIgnoreCase("tun0")) {
                    List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                    for (InetAddress addr : addrs) {
                        if (!addr.isLoopbackAddress()) {
                            String sAddr = addr.getHostAddress();
                            boolean isIPv4 = sAddr.indexOf(':') < 0;

                            if (useIPv4) {
                                if (isIPv4)
                                    return sAddr;
                            } else {
                                if (!isIPv4) {
                                    int delim = sAddr.indexOf('%');
                                    return delim < 0 ? sAddr.toUpperCase() : sAddr.substring(0, delim).toUpperCase();
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return "";
    }

    public static String getABI() {
        try {
            // Produces text such as "[arm64-v8a, armeabi-v7a]". On failure the result is the
            // four-letter string "null", not a null reference.
            return Arrays.toString(Build.SUPPORTED_ABIS);
        }catch (Exception exc){
            return "null";
        }
    }


    /**
     * Gson serializes according to type rather than the runtime class of data. Exceptions
     * propagate, unlike the one-argument overload.
     */
    @SuppressWarnings("unchecked")
    public static <T> String getJSON(Object data, Class<T> type) {
        Gson gson = new Gson();
        return gson.toJson(data, type);
    }

    /**
     * A Gson failure is logged and gives null, while null data serializes to the text "null".
     */
    public static <T> String getJSON(Object data) {
        Gson gson = new Gson();
        try
        {
            return gson.toJson(data);
        }catch (Exception e)
        {
            Timber.e(e);
        }
        return null;

    }

    /**
     * The array's element type comes from the runtime class of the first element. A later element
     * of a different subclass makes Array.set throw, and so does a null first element; both return
     * null. A null or empty list also gives null.
     */
    public static <E> E[] arrayListToArray(List<E> list) {
        if (list != null && list.size() >= 1){
            E[] arr = null;
            try {
                 arr =
                        (E[])Array.newInstance(list.get(0).getClass(), list.size());
                for(int i = 0; i < list.size(); i++)
                    Array.set(arr, i, list.get(i));
            }catch (Exception e){
                return null;
            }
            return arr;
        }else{
            return null;
        }
    }

    public  static <T> void printJSON(String tag, Object data){
        Gson gson = new Gson();
        Timber.Forest.i(tag, gson.toJson(data));
    }

    /**
     * Detects a test run by looking for any stack frame whose class is in the org.junit. package.
     */
    public static boolean isJUnitTest() {
        for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
            if (element.getClassName().startsWith("org.junit.")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Receives the final result of a connectivity chain; true means some probe succeeded.
     */
    public static interface ConnectivityInterface{
        public abstract void isBrowsing(boolean isRunning);
    }

    /**
     * Sorts ascending by value into a LinkedHashMap, so iteration order is the sort order even
     * though the declared type is HashMap; copying into a plain HashMap loses it. {a=30, b=10,
     * c=20} iterates as b, c, a. The sort is stable, so equal values keep their input order.
     */
    public static HashMap<String, Float> sortHasMapByValue(HashMap<String, Float> hasMap){
        List<Map.Entry<String,Float> > list =
                new LinkedList<Map.Entry<String,Float>>(hasMap.entrySet());

        Collections.sort(list, new Comparator<Map.Entry<String, Float>>() {

            @Override
            public int compare(Map.Entry<String, Float> pingValue1, Map.Entry<String, Float> pingValue2) {
                return pingValue1.getValue().compareTo(pingValue2.getValue());
            }
        });

        HashMap<String, Float> temp = new LinkedHashMap<String, Float>();
        for (Map.Entry<String, Float> aa : list) {
            temp.put(aa.getKey(), aa.getValue());
        }

        return temp;
    }


    /**
     * Both strings must match the millisecond pattern that getCurrentTime produces. The result is
     * in seconds, rounded to two decimals: 00:00:00.000 to 00:00:01.234 gives 1.23. It is negative
     * when end comes before start. Empty or unparsable input gives 0, the same as a zero
     * difference.
     */
    public static double getTimesDifferenceInDouble(String startTime, String endTime){
        try{
            // A new SimpleDateFormat is built on each call because that class is not thread-safe.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
            Date date1 = null, date2 = null;
            if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)){
                date1 = format.parse(startTime);
                date2 = format.parse(endTime);
                double difference = (date2.getTime() - date1.getTime()) / 1000.0;
                return Common.roundOffDoubleValue(difference);
            }
        }catch (Exception exc){
            Timber.e(exc);
        }
        return 0;
    }

    /**
     * Integer division truncates toward zero, so 1.999 s gives 1 and -1.5 s gives -1.
     */
    public static int getTimesDifferenceInInteger(String startTime, String endTime){
        try{
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
            Date date1 = null, date2 = null;
            if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)){
                date1 = format.parse(startTime);
                date2 = format.parse(endTime);
                long difference = (date2.getTime() - date1.getTime()) /1000;
                return (int)difference;

            }
        }catch (Exception exc){
            Timber.e(exc);
        }
        return 0;
    }

    /**
     * Returns true if the primary, secondary or tertiary slot names TCP, UDP or IKEV, compared
     * ignoring case. Slots holding WireGuard or other names do not count, and null properties give
     * false.
     */
    public static boolean isAnyProtocolOtherThanWireGuard(VPNProperties vpnProperties){
        if (vpnProperties == null)
            return false;

        if (vpnProperties.getProtocol() != null){
            if ("TCP".equalsIgnoreCase(vpnProperties.getProtocol().getProtocol())
                    || "UDP".equalsIgnoreCase(vpnProperties.getProtocol().getProtocol())
                    || "IKEV".equalsIgnoreCase(vpnProperties.getProtocol().getProtocol()))
                return true;
        }
        if (vpnProperties.getSecondaryProtocol() != null){
            if ("TCP".equalsIgnoreCase(vpnProperties.getSecondaryProtocol().getProtocol())
                    || "UDP".equalsIgnoreCase(vpnProperties.getSecondaryProtocol().getProtocol())
                    || "IKEV".equalsIgnoreCase(vpnProperties.getSecondaryProtocol().getProtocol()))
                return true;
        }
        if (vpnProperties.getTertiaryProtocol() != null){
            if ("TCP".equalsIgnoreCase(vpnProperties.getTertiaryProtocol().getProtocol())
                    || "UDP".equalsIgnoreCase(vpnProperties.getTertiaryProtocol().getProtocol())
                    || "IKEV".equalsIgnoreCase(vpnProperties.getTertiaryProtocol().getProtocol()))
                return true;
        }
        return  false;
    }


    /**
     * True when any of the three slots names WireGuard, compared ignoring case. Null properties or
     * all-null slots give false.
     */
    public static boolean isWireGuardSelectedInAnyProtocol(VPNProperties vpnProperties){
        return vpnProperties != null
                && ((vpnProperties.getProtocol() != null && "WireGuard".equalsIgnoreCase(vpnProperties.getProtocol().getProtocol()))
                || (vpnProperties.getSecondaryProtocol() != null && "WireGuard".equalsIgnoreCase(vpnProperties.getSecondaryProtocol().getProtocol()))
                || (vpnProperties.getTertiaryProtocol() != null && "WireGuard".equalsIgnoreCase(vpnProperties.getTertiaryProtocol().getProtocol())));
    }

    public static String getProtocolName(String protocol) {
        // A switch on a String throws NullPointerException for null input. Matching is
        // case-sensitive, so "tcp" maps to "".
        switch (protocol) {
            case "TCP":
                return "TCP";
            case "UDP":
                return "UDP";
            case "IKEV":
                return "IKEV";
            case "WireGuard":
                return "WireGuard";
            default:
                return "";
        }
    }

    /**
     * Adds one location with priority city, then country, then channel. Values are built with "" +
     * value, so a null city country is sent as the text "null". iNatting is always "2" for this
     * request.
     */
    public static HashMap<String, Object> getVpnPropertiesParamForWireguard(VPNProperties vpnProperties){
        HashMap<String, Object> additionalParams = new HashMap<>();
        try {
            if (vpnProperties != null){
                if (vpnProperties.getCity() != null) {
                    additionalParams.put("sCountrySlug", "" + vpnProperties.getCity().getCountry());
                    additionalParams.put("iCityId", "" + vpnProperties.getCity().getId());
                } else if (vpnProperties.getCountry() != null) {
                    additionalParams.put("sCountrySlug", "" + vpnProperties.getCountry().getCountry());
                } else if (vpnProperties.getChannel() != null) {
                    additionalParams.put("iChannelId", "" + vpnProperties.getChannel().getId());
                }
                additionalParams.put("sClientPublicKey", vpnProperties.getWireguardPublicKey());
                additionalParams.put("iNatting", "2");
                additionalParams.put("sSdkVersion", Common.getSDKVersion());
                additionalParams.put("iMcs", "1");
            }
        }catch (Exception exc){
            Timber.e(exc);
        }
        return additionalParams;
    }

    /**
     * Uses the same location priority as the WireGuard builder, but a channel whose id is 0 or
     * less falls back to the channel's country slug.
     */
    public static HashMap<String, Object> getVpnPropertiesParam(VPNProperties vpnProperties) {
        HashMap<String, Object> additionalParams = new HashMap<>();
        try{
            if (vpnProperties != null) {
                if (vpnProperties.getCity() != null) {
                    additionalParams.put("sCountrySlug", "" + vpnProperties.getCity().getCountry());
                    additionalParams.put("iCityId", "" + vpnProperties.getCity().getId());
                } else if (vpnProperties.getCountry() != null) {
                    additionalParams.put("sCountrySlug", "" + vpnProperties.getCountry().getCountry());
                } else if (vpnProperties.getChannel() != null) {
                    if (vpnProperties.getChannel().getId() > 0) {
                        additionalParams.put("iChannelId", "" + vpnProperties.getChannel().getId());
                    } else {
                        additionalParams.put("sCountrySlug", "" + vpnProperties.getChannel().getCountry());
                    }
                }
                // Seeded from the properties flag and then raised to "1" by
                // setMultiPortSupportedProtocol when any slot's protocol is multiport. With the
                // flag off and a multiport secondary protocol, the value sent is "1".
                additionalParams.put("iMultiPort", "" + (vpnProperties.isMultiPortEnabled() ? 1 : 0));
                if (vpnProperties.getProtocol() != null) {
                    additionalParams.put("sProtocolSlug1", vpnProperties.getProtocol().getProtocol());
                    setMultiPortSupportedProtocol(additionalParams, vpnProperties.getProtocol());
                }
                if (vpnProperties.getSecondaryProtocol() != null) {
                    additionalParams.put("sProtocolSlug2", vpnProperties.getSecondaryProtocol().getProtocol());
                    setMultiPortSupportedProtocol(additionalParams, vpnProperties.getSecondaryProtocol());
                }
                if (vpnProperties.getTertiaryProtocol() != null) {
                    // Unlike slots 1 and 2, this slug is built by string concatenation, so a null
                    // protocol name becomes the text "null".
                    additionalParams.put("sProtocolSlug3", "" + vpnProperties.getTertiaryProtocol().getProtocol());
                    setMultiPortSupportedProtocol(additionalParams, vpnProperties.getTertiaryProtocol());
                }
                if (vpnProperties.isUseOptimization() && vpnProperties.getDataCenters() != null) {
                    additionalParams.put("sDataCenters", Arrays.toString(vpnProperties.getDataCenters()));
                }
                if (vpnProperties.getServerFilters() != null && !vpnProperties.getServerFilters().isEmpty()) {
                    // Added as a Gson JsonElement tree, not a string, so the filters nest as JSON
                    // in the request.
                    additionalParams.put("aServerFilter", Common.getJSONAsTree(vpnProperties.getServerFilters()));
                }
                if (vpnProperties.getExperimentProperties() != null) {
                    additionalParams.put("bIsExperimentUser", vpnProperties.getExperimentProperties().isExperimentedUser() ? "1" : "0");
                    additionalParams.put("fBaseSpeed", vpnProperties.getExperimentProperties().getBaseSpeed());
                }
                // AUTO maps to iNatting 0 and NAT maps to 2, and each also records the value on
                // the ConnectionDetails singleton. Any other translation leaves iNatting out.
                if (vpnProperties.getIPTranslation() != null){
                    if (vpnProperties.getIPTranslation().equals(IPTranslation.AUTO)){
                        additionalParams.put("iNatting", "0");
                        ConnectionDetails.getConnectionDetails().setIpTranslation(0);
                    }
                    else if (vpnProperties.getIPTranslation().equals(IPTranslation.NAT)){
                        additionalParams.put("iNatting", "2");
                        ConnectionDetails.getConnectionDetails().setIpTranslation(2);
                    }
                }
                additionalParams.put("iMcs", "1");

                // The tag filter comes from the AtomManager singleton and is added only when an
                // instance exists and its filter is non-empty.
                if (AtomManager.getInstance() != null && (!AtomManager.getInstance().getATagsFilter().isEmpty()))
                    additionalParams.put("aTagsFilter", Common.getJSONAsTree(AtomManager.getInstance().getATagsFilter()));

                // Any WireGuard slot adds the client public key and SDK version, the same fields
                // the WireGuard-only builder sends.
                if (Common.isWireGuardSelectedInAnyProtocol(vpnProperties)){
                    additionalParams.put("sClientPublicKey", vpnProperties.getWireguardPublicKey());
                    additionalParams.put("sSdkVersion", Common.getSDKVersion());
                }
            }
        }catch (Exception exc){
            // On an exception the partly filled map built so far is still returned.
            Timber.e(exc);
        }
        return additionalParams;
    }


    public static double roundOffDoubleValue(double d) {
        try {
            // new BigDecimal(double) keeps the exact binary value, so 2.675, stored slightly below
            // that, rounds HALF_UP to 2.67. NaN or an infinite value makes the constructor throw,
            // which gives 0.0.
            BigDecimal bd = new BigDecimal(d);
            bd = bd.setScale(2, RoundingMode.HALF_UP); //2 is precision

            return bd.doubleValue();
        }catch (Exception exc){
            return 0.0d;
        }
    }

    public static boolean validateIPv6Address(final String ipv6){
        if (TextUtils.isEmpty(ipv6))
            return false;
        final String IPV6_PATTERN = "(([0-9a-fA-F]{1,4}:){7}[0-9a-fA-F]{1,4}"
                + "|([0-9a-fA-F]{1,4}:){1,7}:"
                + "|([0-9a-fA-F]{1,4}:){1,6}:[0-9a-fA-F]{1,4}"
                + "|([0-9a-fA-F]{1,4}:){1,5}(:[0-9a-fA-F]{1,4}){1,2}"
                + "|([0-9a-fA-F]{1,4}:){1,4}(:[0-9a-fA-F]{1,4}){1,3}"
                + "|([0-9a-fA-F]{1,4}:){1,3}(:[0-9a-fA-F]{1,4}){1,4}"
                + "|([0-9a-fA-F]{1,4}:){1,2}(:[0-9a-fA-F]{1,4}){1,5}"
                + "|[0-9a-fA-F]{1,4}:(:[0-9a-fA-F]{1,4}){1,6}"
                + "|:((:[0-9a-fA-F]{1,4}){1,7}|:))";
        Pattern pattern = Pattern.compile(IPV6_PATTERN);
        java.util.regex.Matcher matcher = pattern.matcher(ipv6);
        return matcher.matches();
    }
    public static boolean validateIPv4Address(final String ipv4) {
        if (TextUtils.isEmpty(ipv4))
            return false;
        final String IPV4_PATTERN = "^(" +
                "(0|1\\d?\\d?|2[0-4]?\\d?|25[0-5]?|[3-9]\\d?)\\.)" +
                "{3}(0|1\\d?\\d?|2[0-4]?\\d?|25[0-5]?|[3-9]\\d?)$";
        return ipv4.matches(IPV4_PATTERN);
    }

    /**
     * The string counts as valid when Gson reads it into an org.json JSONObject without throwing.
     * Null is false, and the parsed value is discarded.
     */
    public static boolean isValidJsonObject(String jsonObject) {
        boolean valid = true;
        try {
            if (jsonObject == null)
                return false;
            Gson gson = new Gson();
            gson.fromJson(jsonObject, JSONObject.class);
        } catch (Exception ex) {
            valid = false;
        }

        return valid;
    }


    /**
     * Turns a port spec into "low-high" strings. "80, 443-445" gives ["80-80", "443-445"], "53"
     * gives ["53-53"], and null or "" gives an empty list. Pieces are trimmed but not checked to
     * be numbers.
     */
    public static List<String> portManipulation(String jsonPort){
        List<String> lstPort_1 = new ArrayList<>();
        if (jsonPort != null && !jsonPort.equals("")){
            if (jsonPort.contains(",")){
                String[] splitPort = jsonPort.split(",");
                for (String splitedPort: splitPort) {
                    if (splitedPort.contains("-")){
                        lstPort_1.add(splitedPort.trim());
                    }else {
                        lstPort_1.add(splitedPort.trim()+"-"+splitedPort.trim());
                    }
                }
            }else if (jsonPort.contains("-")){
                lstPort_1.add(jsonPort.trim());
            }else {
                lstPort_1.add(jsonPort.trim()+"-"+jsonPort.trim());
            }
        }
        return lstPort_1;
    }

    private static void setMultiPortSupportedProtocol(HashMap<String, Object> additionalParams, Protocol protocol) {

        try{

            // Only ever sets the flag to "1" and never back to "0", so one multiport protocol is
            // enough to enable it.
            if(protocol.isMultiport()){
                additionalParams.put("iMultiPort","1");
            }

        }catch (Exception exc){
            Timber.e(exc);
        }

    }

    /**
     * Same pattern the time-difference methods parse, in the default time zone, so values
     * formatted here parse back consistently on the same device.
     */
    public static String getCurrentTime(Calendar calendarInstance){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        String currentTime = dateFormat.format(calendarInstance.getTime());
        return currentTime;
    }

    public static <T> T  getObjectFromGSON (String objectData, Class<T> type){
        Gson gson = new Gson();
        try
        {
            // Malformed input is logged and gives null.
            return gson.fromJson(objectData, type);
        }catch (Exception e)
        {
            Timber.e(e);
        }
        return null;
    }

    /**
     * The Jettison driver makes XStream emit JSON even though the call is toXML. Any failure gives
     * null.
     */
    public static String getJSONByXStream(Object data){
        try{
            JettisonMappedXmlDriver driver = new JettisonMappedXmlDriver();
            XStream xStream = new XStream(driver);
            String json = xStream.toXML(data);
            return json;
        }catch (Exception exc){
            return null;
        }
    }
    public static <T> T  getObjectFromXStream (String objectData){
        try{
            JettisonMappedXmlDriver driver = new JettisonMappedXmlDriver();
            XStream xStream = new XStream(driver);
            // The cast is unchecked, so a wrong type surfaces as ClassCastException where the
            // caller assigns the result, not here. Failures give null silently.
            return (T)xStream.fromXML(objectData);
        }catch (Exception exc){
        }
        return null;
    }

    public static void internetConnectivityAvailable(final Context context, final int timeoutInMilliSeconds, final IApiUrlModel apiUrlModel, final ConnectivityInterface connectivityInterface) {
        // The cast throws ClassCastException when the model is a different IApiUrlModel
        // implementation.
        final ApiUrls apiUrls = (ApiUrls) apiUrlModel;
        // Bound to the main looper, so the result handling and the connectivityInterface callbacks
        // run on the main thread.
        final Handler processResponse = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(final Message reachable) {
                if (reachable.what != 1) {
                    // This and the next nested handler use the no-argument constructor inside a
                    // main-looper callback, so they bind to the main looper as well. The secondary
                    // URL is tried only after the primary fails, and the tertiary only after the
                    // secondary fails.
                    isNetworkAvailable(apiUrls.getInternetAvailabilitySecondaryUrl(), new Handler(){
                        @Override
                        public void handleMessage(Message msg_sec) {
                            if (msg_sec.what != 1){
                                Timber.d("%s not connected", INTERNET_TAG);
                                isNetworkAvailable(apiUrls.getInternetAvailabilityTertiaryUrl(), new Handler(){
                                    @Override
                                    public void handleMessage(Message msg_ter) {
                                        if (msg_ter.what != 1){
                                            Timber.d("%s not connected", INTERNET_TAG);
                                            AutomationLogs.INSTANCE.printCheckInternet(false);
                                            connectivityInterface.isBrowsing(false);

                                        }else{
                                            AutomationLogs.INSTANCE.printCheckInternet(true);
                                            connectivityInterface.isBrowsing(true);
                                            Timber.d("%s connected", INTERNET_TAG);
                                        }
                                    }
                                }, timeoutInMilliSeconds);
                            } else {
                                AutomationLogs.INSTANCE.printCheckInternet(true);
                                connectivityInterface.isBrowsing(true);
                                Timber.d("%s connected", INTERNET_TAG);
                            }
                        }
                    }, timeoutInMilliSeconds);
                    // Logged as soon as the secondary probe starts, before its result comes back.
                    Timber.d("%s not connected", INTERNET_TAG);
                } else {
                    AutomationLogs.INSTANCE.printCheckInternet(true);
                    connectivityInterface.isBrowsing(true);
                    Timber.d("%s connected", INTERNET_TAG);
                }
            }
        };
        // The device-level state is checked first, and no network request is made when it reports
        // not connected.
        if (!Utils.INSTANCE.getInternetInfo(context).isConnected()){
            AutomationLogs.INSTANCE.printCheckInternet(false);
            connectivityInterface.isBrowsing(false);
        }else{
            isNetworkAvailable(apiUrls.getInternetAvailabilityPrimaryUrl(), processResponse, timeoutInMilliSeconds);

        }
    }


    public static void internetConnectivityAvailable(final Context context, final int timeoutInMilliSeconds, final IApiUrlModel apiUrlModel, final VPNProperties vpnProperties, final ConnectivityInterface connectivityInterface) {
        // Proxy dialing reports success immediately, without any probe.
        if (vpnProperties != null && vpnProperties.getDialingType() == DialingType.PROXY){
            connectivityInterface.isBrowsing(true);
            return;
        }
        final ApiUrls apiUrls = (ApiUrls) apiUrlModel;
        final Handler processResponse = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(final Message reachable) {
                // A failed ping moves on to HTTP probes of the primary, secondary and tertiary
                // URLs in turn, each starting only after the previous one has failed.
                if (reachable.what != 1) {
                    Common.isNetworkAvailable(apiUrls.getInternetAvailabilityPrimaryUrl(), new Handler(){
                        @Override
                        public void handleMessage(Message msg_prim) {
                            if (msg_prim.what != 1){
                                Timber.d("%s not connected", INTERNET_TAG);
                                isNetworkAvailable(apiUrls.getInternetAvailabilitySecondaryUrl(), new Handler(){
                                    @Override
                                    public void handleMessage(Message msg_sec) {
                                        if (msg_sec.what != 1){
                                            Common.isNetworkAvailable(apiUrls.getInternetAvailabilityTertiaryUrl(), new Handler(){
                                                @Override
                                                public void handleMessage(Message msg_ter) {
                                                    if (msg_ter.what != 1){
                                                        Timber.d("%s not connected", INTERNET_TAG);
                                                        AutomationLogs.INSTANCE.printCheckInternet(false);
                                                        connectivityInterface.isBrowsing(false);

                                                    }else{
                                                        AutomationLogs.INSTANCE.printCheckInternet(true);
                                                        connectivityInterface.isBrowsing(true);
                                                        Timber.d("%s connected", INTERNET_TAG);
                                                    }
                                                }
                                            }, timeoutInMilliSeconds);
                                            // Logged as soon as the tertiary probe starts, before
                                            // its result comes back.
                                            Timber.d("%s not connected", INTERNET_TAG);
                                        } else {
                                            connectivityInterface.isBrowsing(true);
                                            AutomationLogs.INSTANCE.printCheckInternet(true);
                                            Timber.d("%s connected", INTERNET_TAG);
                                        }
                                    }
                                }, timeoutInMilliSeconds);
                            } else {
                                connectivityInterface.isBrowsing(true);
                                AutomationLogs.INSTANCE.printCheckInternet(true);
                                Timber.d("%s connected", INTERNET_TAG);
                            }
                        }
                    }, timeoutInMilliSeconds);
                    Timber.d("%s not connected", INTERNET_TAG);
                } else {
                    connectivityInterface.isBrowsing(true);
                    AutomationLogs.INSTANCE.printCheckInternet(true);
                    Timber.d("%s connected", INTERNET_TAG);
                }
            }
        };
        if (!Utils.INSTANCE.getInternetInfo(context).isConnected()){
            AutomationLogs.INSTANCE.printCheckInternet(false);
            connectivityInterface.isBrowsing(false);
        }else{
            // The chain starts with a ping to the public DNS host. The worst case is the ping
            // timeout plus up to connect and read timeout for each of the three URLs.
            isNetworkAvailableWithPing(apiUrls.getInternetAvailabilityPublicDns(), processResponse, timeoutInMilliSeconds);

        }
    }

    /**
     * A null protocol means no requirement and returns true. Otherwise names are compared ignoring
     * case, and a null list gives false.
     */
    public static boolean hasProtocols(List<Protocol> availableProtocols, String protocol) {
        if (protocol == null)
            return true;
        if (availableProtocols == null)
            return false;
        for (Protocol protocol_: availableProtocols) {
            if (protocol_.getName().equalsIgnoreCase(protocol))
                return true;
        }
        return false;
    }

    public static boolean isIPv4SupportedDNS(String dns, List<String> supportedDNS) {
        if (dns.isEmpty())
            return false;

        if (supportedDNS == null || supportedDNS.isEmpty())
            return false;
        for (int index=0; index < supportedDNS.size(); index++){
            if (dns.contains(supportedDNS.get(index)))
                return true;
        }
        return false;
    }



    /**
     * Call this before getDeviceModelAndroid. The value "androidtv" selects the TV model names.
     */
    public static void setDeviceType(String viewType) {
       deviceType = viewType;
    }

    public static String getDeviceType( ){
        return deviceType;
    }
    /**
     * Formats like List.toString but uses each DataCenter's id: ids 3 and 7 give "[3, 7]". A null
     * list gives the text "null", and an empty list gives "[]". The loop ends only through the
     * return at the last index.
     */
    public static String getDataCentersAsStringArray(List<DataCenter> list) {
        if (list == null) {
            return "null";
        }

        int iMax = list.size() - 1;
        if (iMax == -1) {
            return "[]";
        }

        StringBuilder b = new StringBuilder();
        b.append('[');
        for (int i = 0; ; i++) {
            b.append(list.get(i).getId());
            if (i == iMax) {
                return b.append(']').toString();
            }
            b.append(", ");
        }


    }

    /**
     * Serializes by the object's runtime class into a Gson JsonElement tree, so it can be nested
     * inside another map or object. Null gives JsonNull, and a failure is logged and gives null.
     */
    public static <T> JsonElement getJSONAsTree(Object objectTree){
        Gson gson = new Gson();
        try {
            JsonElement tree;
            if (objectTree == null) {
                tree = JsonNull.INSTANCE;
            } else {
                Class<?> sourceType = objectTree.getClass();
                JsonTreeWriter objTree = new JsonTreeWriter();
                gson.toJson(objectTree, sourceType, objTree);
                tree = objTree.get();
            }
            return tree;
        }catch (Exception exc){
            Timber.e(exc);
        }
        return null;
    }
}
