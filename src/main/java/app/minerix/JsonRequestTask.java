/*
 * Runs one HTTP request off the UI thread. A caller-supplied ConnectionOpener opens the
 * connection, the whole body is read and parsed into a JSONObject, and onPostExecute passes that
 * object to the ResultListener, or null after any failure. The listener arrives as a parameter and
 * is kept in a field so that the UI-thread callback can reach it.
 */
package app.minerix;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

import org.json.JSONObject;

public final class JsonRequestTask extends AsyncTask<Object, Void, JSONObject> {
    public ResultListener listener;

    @Override
    public final JSONObject doInBackground(Object... params) {
        AppLog log = AppCore.LOG;
        AppCore appCore = AppCore.Holder.instance;
        synchronized (appCore) {
        }
        // Parameters are positional: url, request data, ConnectionOpener, Boolean delay flag and
        // ResultListener. These casts sit outside the try, so a missing or wrongly typed entry
        // throws instead of yielding null.
        String url = (String) params[0];
        boolean succeeded = true;
        String data = (String) params[1];
        ConnectionOpener opener = (ConnectionOpener) params[2];
        boolean delayRequest = (Boolean) params[3];
        listener = (ResultListener) params[4];
        HttpURLConnection connection = null;
        BufferedReader reader = null;
        JSONObject result = null;
        boolean failed = false;
        try {
            appCore.ensureReady();
            // Optional 500 ms pause before opening; an interrupt ends the pause early and the
            // request still goes ahead.
            if (delayRequest) {
                appCore.ensureReady();
                try {
                    Thread.sleep(500L);
                } catch (InterruptedException e) {
                    AppCore.Holder.instance.ensureReady();
                }
            }
            try {
                connection = opener.open(url, data);
            } catch (IOException e) {
                AppCore.Holder.instance.ensureReady();
                // Returning here still runs the finally block, which finds no connection or reader
                // to release.
                return null;
            }
            connection.connect();
            InputStream inputStream;
            try {
                // HttpURLConnection throws from getInputStream for error status codes such as 404,
                // so that case moves to the error stream and marks the call unsuccessful.
                inputStream = connection.getInputStream();
            } catch (Exception e) {
                // Error responses are read from the error stream but never parsed.
                inputStream = connection.getErrorStream();
                succeeded = false;
            }
            if (inputStream == null) {
                AppCore.Holder.instance.ensureReady();
            } else {
                reader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder builder = new StringBuilder();
                String line;
                // readLine strips line endings, so each line is joined again with "\n"; JSONObject
                // ignores whitespace between tokens.
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                    builder.append("\n");
                }
                if (succeeded) {
                    result = new JSONObject(builder.toString());
                } else {
                    AppCore.Holder.instance.ensureReady();
                }
            }
        } catch (Exception e) {
            AppCore.Holder.instance.ensureReady();
            failed = true;
        } finally {
            // Runs on every exit path, including the early return, and releases the connection
            // before the reader.
            if (connection != null) {
                connection.disconnect();
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    AppCore.Holder.instance.ensureReady();
                }
            }
        }
        if (failed) {
            AppCore.Holder.instance.ensureReady();
        }
        return result;
    }

    @Override
    public final void onPostExecute(JSONObject jSONObject) {
        super.onPostExecute(jSONObject);
        AppLog log = AppCore.LOG;
        AppCore.Holder.instance.ensureReady();
        ResultListener resultListener = this.listener;
        // A null listener means nothing is called; a non-null listener receives null whenever
        // opening, reading or parsing failed.
        if (resultListener != null) {
            resultListener.onResult(jSONObject);
        }
    }

    public interface ResultListener {
        void onResult(JSONObject jSONObject);
    }
}
