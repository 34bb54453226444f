/*
 * Fetches a URL with an HTTP GET and returns the whole response body as a byte array. Before
 * connecting, the device_id query value gets customDeviceIdSuffix appended when that field is set,
 * and path, query and fragment are percent-encoded by quoteIllegal; 302 and 303 responses are
 * followed by recursing on the Location header.
 */
package com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;
import com.obmelia.drm.agent.downloadable.custodian.android.exceptions.CustodianException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class NativeHttpCallback {
    private static final String TAG = "NativeHttpCallback";
    /**
     * When non-null, appended after a '-' to the device_id value of every later request; being
     * static, it applies to all callers.
     */
    public static String customDeviceIdSuffix;


    /**
     * Rebuilds the URL with the optional device-id suffix added to the query, percent-encoding
     * characters that are not legal in a URI and keeping existing escapes. Every failure, including the non-2xx codes, is rethrown as
     * a CustodianException with IO_ERROR.
     */
    public static byte[] makeHttpGetRequest(String urlStr) {
        try {
            URL url = new URL(urlStr);
            String query = getUrlQuery(url.getQuery(), customDeviceIdSuffix);
            // Only scheme, user info, host and port go through URI, so toASCIIString yields just
            // the scheme and authority, leaving out a port of -1; the rest is encoded separately
            // below.
            URI uri = new URI(url.getProtocol(),
                    url.getUserInfo(),
                    url.getHost(),
                    url.getPort(),
                    null,
                    null,
                    null);

            // quoteIllegal leaves '?', '#', '&' and '=' untouched, so query and fragment keep
            // their structure; for example the path "/a b" becomes "/a%20b".
            url = new URL(uri.toASCIIString() + quoteIllegal(url.getPath()
                    + (query == null ? "" : "?" + query) + (url.getRef() == null ? "" : "#" + url.getRef())));

            HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());

            connection.setRequestMethod("GET");
            connection.setDoInput(true);
            connection.setDoOutput(false);
            connection.setInstanceFollowRedirects(true);

            connection.connect();

            try {
                int responseCode = connection.getResponseCode();

                switch (responseCode) {
                    case HttpURLConnection.HTTP_OK:
                    case HttpURLConnection.HTTP_NO_CONTENT:
                        break;
                    case HttpURLConnection.HTTP_MOVED_TEMP:
                    case HttpURLConnection.HTTP_SEE_OTHER:
                        // Each hop goes through this method again, so the suffix is added and the
                        // URL re-encoded for the new location too.
                        return makeHttpGetRequest(connection.getHeaderField("Location"));
                    default:
                        throw new CustodianException("Unhandled response code: " + responseCode, CustodianError.IO_ERROR);
                }

                ByteArrayOutputStream baos = new ByteArrayOutputStream();

                InputStream is = connection.getInputStream();
                try {
                    // Reads in 16 KB chunks until read returns -1.
                    byte[] buf = new byte[16384];

                    int readLength = is.read(buf, 0, buf.length);
                    while (readLength != -1) {
                        baos.write(buf, 0, readLength);
                        readLength = is.read(buf, 0, buf.length);
                    }

                    baos.flush();
                    baos.close();

                    byte[] buffer = baos.toByteArray();

                    return buffer;

                } finally {
                    is.close();
                }
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            throw new CustodianException("Error while making http get request: " + e.getMessage(), CustodianError.IO_ERROR, e);
        }
    }

    // Percent-encodes bytes that are not legal in a URI, keeping '%' when it starts an escape.
    private static String quoteIllegal(String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            int c = bytes[i] & 0xff;
            // A byte is kept only if it is printable ASCII outside the listed characters, and a
            // '%' only if two hex digits follow: "%41" stays, "%zz" becomes "%25zz", and the two
            // UTF-8 bytes of "é" become "%C3%A9".
            if (c > 0x20 && c < 0x7f && "\"<>[\\]^`{|}".indexOf(c) < 0 && (c != '%'
                    || (i + 2 < bytes.length && Character.digit(bytes[i + 1], 16) >= 0 && Character.digit(bytes[i + 2], 16) >= 0))) {
                sb.append((char) c);
            } else {
                // Upper-case hex of the byte's high and low nibbles.
                sb.append('%').append("0123456789ABCDEF".charAt(c >> 4)).append("0123456789ABCDEF".charAt(c & 15));
            }
        }
        return sb.toString();
    }

    // Appends the suffix to the value of the device_id query parameter.
    private static String getUrlQuery(String query, String customDeviceIdSuffix) {

        // Example: query "a=1&device_id=abc&b=2" with suffix "x" gives start 4, end 17 at the next
        // '&', and "a=1&device_id=abc-x&b=2"; when device_id is the last parameter, end falls back
        // to the query length.
        if (customDeviceIdSuffix != null) {
            int start = query.indexOf("device_id=");
            int end = query.indexOf("&", start);
            if (end == -1) {
                end = query.length();
            }
            return query.substring(0, end) + "-" + customDeviceIdSuffix + query.substring(end);
        } else {
            return query;
        }
    }
}
