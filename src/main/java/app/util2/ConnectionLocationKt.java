/*
 * Two helpers: one turns ConnectionDetails into a location label, the other reads an asset file
 * into a String. getConnectionLocation never returns null and falls back to an empty string.
 * readAssetText returns null when the asset cannot be opened or read.
 */
package app.util2;

import android.content.Context;

import com.lorrovia.core.models.City;
import com.lorrovia.sdk.android.ConnectionDetails;
import com.lorrovia.sdk.android.ConnectionType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

import kotlin.jvm.internal.Intrinsics;

public final class ConnectionLocationKt {

    public static final String getConnectionLocation(ConnectionDetails connectionDetails) {
        String string = "";
        if (connectionDetails == null) {
            return string;
        }
        ConnectionType connectionType = connectionDetails.getConnectionType();
        String location;
        // Without a connection type the country is used. CITY takes the city's name, or empty when
        // there is no city, COUNTRY takes the country, and any other type returns its own
        // toString.
        if (connectionType == null) {
            location = connectionDetails.getCountry();
        } else {
            switch (connectionType) {
                case CITY:
                    City city = connectionDetails.getCity();
                    location = city != null ? city.getName() : null;
                    break;
                case COUNTRY:
                    location = connectionDetails.getCountry();
                    break;
                default:
                    return connectionDetails.getConnectionType().toString();
            }
        }
        return location != null ? location : string;
    }

    public static final String readAssetText(Context context, String str) {
        try {
            Intrinsics.checkNotNullParameter(context, "context");
            InputStream inputStream = null;
            try {
                inputStream = context.getAssets().open(str);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // Copies the stream in 8192-byte chunks until read returns -1, so a file of any
                // length is read whole.
                byte[] buffer = new byte[8192];
                int count;
                while ((count = inputStream.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
                byte[] readBytes = out.toByteArray();
                // Bytes are decoded with the platform default charset, not a fixed one.
                Charset defaultCharset = Charset.defaultCharset();
                Intrinsics.checkNotNullExpressionValue(defaultCharset, "defaultCharset()");
                return new String(readBytes, defaultCharset);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
            }
        } catch (IOException e) {
            // a failing close() propagates without being declared
            throw sneakyThrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
