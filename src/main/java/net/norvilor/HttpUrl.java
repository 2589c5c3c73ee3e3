/*
 * Builds an immutable URL value from a UrlBuilder, which holds the scheme, host, port and raw path
 * segments and renders the canonical string. HttpUrl keeps that string, the host, a port with the
 * scheme default filled in, and the percent-decoded segments. Equality and hashing use the
 * rendered string alone.
 */
package net.norvilor;

import okio.Buffer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class HttpUrl {
    public final String url;
    public final String host;
    public final int port;
    public final List<String> pathSegments;

    public HttpUrl(UrlBuilder builder) {
        percentDecode("", 0);
        percentDecode("", 0);

        this.host = builder.host;

        // A port of -1 means unset and becomes the scheme default: 80 for http, 443 for https, and
        // otherwise it stays -1; builder.scheme must be non-null here.
        int port = builder.port;
        if (port == -1) {
            String preview = builder.scheme;
            if (preview.equals("http")) port = 80;
            else if (preview.equals("https")) port = 443;
            else port = -1;
        }
        this.port = port;

        ArrayList pathSegments = builder.pathSegments;
        ArrayList decoded = new ArrayList(pathSegments.size());

        Iterator segments = pathSegments.iterator();
        while (segments.hasNext()) {
            String fileName = (String) segments.next();
            // Null segments stay null; the others are decoded over their whole length, so "a%20b"
            // becomes "a b".
            if (fileName != null) {
                fileName = percentDecode(fileName, fileName.length());
            } else {
                fileName = null;
            }
            decoded.add(fileName);
        }

        this.pathSegments = Collections.unmodifiableList(decoded);
        this.url = builder.toString();
    }

    public static int hexValue(char startIndex) {
        if (startIndex >= '0' && startIndex <= '9') return startIndex - '0';
        if (startIndex >= 'a' && startIndex <= 'f') return startIndex - 'a' + 10;
        if (startIndex >= 'A' && startIndex <= 'F') return startIndex - 'A' + 10;
        return -1;
    }

    // Decodes %XX escapes in the first limit characters; malformed escapes are copied as they are.
    public static String percentDecode(String input, int limit) {
        // When there is no '%' within limit, this returns the first limit characters unchanged and
        // builds no buffer.
        for (int i = 0; i < limit; i++) {
            char ch = input.charAt(i);
            if (ch == '%') {
                Buffer outBuffer = new Buffer();
                // From the first '%' on, output goes through a byte buffer: escapes become raw
                // bytes and all other text is written as UTF-8, so %C3%A9 decodes to one é.
                outBuffer.writeUtf8(input, 0, i);

                while (i < limit) {
                    int codePoint = input.codePointAt(i);
                    // An escape needs both digits before limit, so the '%' in "a%4" is copied as
                    // is; "%zz" is copied too, because hexValue returns -1.
                    if (codePoint == '%' && i + 2 < limit) {
                        int high = hexValue(input.charAt(i + 1));
                        int low = hexValue(input.charAt(i + 2));
                        if (high != -1 && low != -1) {
                            outBuffer.writeByte((high << 4) + low);
                            i += 2;
                            i += Character.charCount(codePoint);
                            continue;
                        }
                    }
                    outBuffer.writeUtf8CodePoint(codePoint);
                    i += Character.charCount(codePoint);
                }

                return outBuffer.readUtf8();
            }
        }
        return input.substring(0, limit);
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof HttpUrl) {
            if (((HttpUrl) other).url.equals(url)) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        String url = this.url;
        return (url.hashCode());
    }

    @Override
    public final String toString() {
        String url = this.url;
        return url;
    }

    public static final class UrlBuilder {
        public final ArrayList pathSegments;
        public String host;
        public int port;
        public String scheme;

        public UrlBuilder() {
            this.port = -1;
            this.pathSegments = new ArrayList();
            pathSegments.add("");
        }

        @Override
        public final String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append(scheme);
            builder.append("://");

            int bracketStart = host.indexOf(':');

            // A host containing ':' is wrapped in brackets, so ::1 renders as [::1].
            if (bracketStart != -1) {
                builder.append('[');
                builder.append(host);
                builder.append(']');
            } else {
                String hostValue = host;
                builder.append(hostValue);
            }

            int actualPort = port;

            if (actualPort == -1) {
                String scheme = this.scheme;
                if (scheme.equals("http")) actualPort = 80;
                else if (scheme.equals("https")) actualPort = 443;
                else actualPort = -1;
            }

            int defaultPort = -1;
            String scheme = this.scheme;

            if (scheme.equals("http")) defaultPort = 80;
            else if (scheme.equals("https")) defaultPort = 443;

            // The port is written only when it differs from the scheme default: http with 8080
            // adds ":8080", http with 80 or -1 adds nothing, and another scheme with -1 adds
            // nothing because both sides are -1.
            if (actualPort != defaultPort) {
                builder.append(':');
                builder.append(actualPort);
            }

            ArrayList segments = this.pathSegments;
            int size = segments.size();

            // Each segment is preceded by '/', so ["a", "b"] renders "/a/b" and the initial [""]
            // renders "/".
            for (int index = 0; index < size; index = index + 1) {
                builder.append('/');
                builder.append((String) segments.get(index));
            }

            return builder.toString();
        }
    }
}
