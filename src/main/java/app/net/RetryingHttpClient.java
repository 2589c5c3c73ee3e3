/*
 * Sends form-encoded POST requests and reads the whole response body into a byte array. postForm
 * opens a fresh connection for each attempt, writes the encoded parameters and passes the response
 * stream to readFully. An EOFException starts another attempt; any other IOException is rethrown,
 * as ServiceUnavailableException when the server answered with a 5xx code. HostReachabilityCheck
 * writes the static apiHostBlocked flag, which is shared by all callers.
 */
package app.net;

import android.net.Uri;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.mixpanel.android.util.RemoteService;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public final class RetryingHttpClient {
    public static boolean apiHostBlocked = false;

    /**
     * Reads 8 KB chunks until read returns -1 and copies each chunk into a growing buffer. The
     * stream is left open; the caller closes it.
     */
    public static byte[] readFully(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (true) {
            int read = inputStream.read(buffer, 0, 8192);
            if (read == -1) {
                break;
            }
            byteArrayOutputStream.write(buffer, 0, read);
        }
        byteArrayOutputStream.flush();
        return byteArrayOutputStream.toByteArray();
    }

    // Posts the parameters form-encoded; an EOFException triggers another attempt, up to three in total.
    public final byte[] postForm(String url, HashMap params, SSLSocketFactory socketFactory)
            throws RemoteService.ServiceUnavailableException, IOException {
        // The loop stops on success or after three EOFExceptions. If all three attempts fail that
        // way, response is still null and null is returned.
        boolean succeeded = false;
        byte[] response = null;
        int retries = 0;
        while (retries < 3 && !succeeded) {
            HttpURLConnection connection = null;
            OutputStream outputStream = null;
            BufferedOutputStream bufferedOutputStream = null;
            InputStream inputStream = null;
            try {
                connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(url).openConnection());
                // The given socket factory is applied only to HTTPS connections; for plain HTTP it
                // is ignored.
                if (socketFactory != null && connection instanceof HttpsURLConnection) {
                    ((HttpsURLConnection) connection).setSSLSocketFactory(socketFactory);
                }
                // Connect timeout is 2 seconds and read timeout is 30 seconds, applied to each
                // attempt separately.
                connection.setConnectTimeout(2000);
                connection.setReadTimeout(30000);
                Uri.Builder builder = new Uri.Builder();
                // Every value is turned into text with toString, so a null value throws
                // NullPointerException here.
                for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
                    builder.appendQueryParameter((String) entry.getKey(), entry.getValue().toString());
                }
                String encodedQuery = builder.build().getEncodedQuery();
                // Fixed-length streaming has to be set before getOutputStream, and the bytes
                // written afterwards must match this count.
                connection.setFixedLengthStreamingMode(encodedQuery.getBytes().length);
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                outputStream = connection.getOutputStream();
                bufferedOutputStream = new BufferedOutputStream(outputStream);
                bufferedOutputStream.write(encodedQuery.getBytes("UTF-8"));
                bufferedOutputStream.flush();
                // Setting each stream to null after closing it keeps the finally block from
                // closing it a second time.
                bufferedOutputStream.close();
                bufferedOutputStream = null;
                outputStream.close();
                outputStream = null;
                inputStream = connection.getInputStream();
                response = readFully(inputStream);
                inputStream.close();
                inputStream = null;
                succeeded = true;
            } catch (EOFException e) {
                retries++;
            } catch (IOException e) {
                if (connection != null) {
                    // getResponseCode can itself throw an IOException, and that exception then
                    // escapes in place of e.
                    int responseCode = connection.getResponseCode();
                    if (responseCode >= 500 && responseCode <= 599) {
                        // The Retry-After header is passed through as is; it is null when the
                        // server did not send one.
                        throw new RemoteService.ServiceUnavailableException(connection.getHeaderField("Retry-After"));
                    }
                }
                throw e;
            } finally {
                if (bufferedOutputStream != null) {
                    try {
                        bufferedOutputStream.close();
                    } catch (IOException ignored) {
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException ignored) {
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                }
                // Each attempt disconnects its own connection, so a retry always opens a new one.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        return response;
    }
}
