/*
 * Fetches revocation data with an HTTP GET and returns the whole response body as bytes. The one
 * static method opens an instrumented connection, reads the body for 200 or 204, follows 302 and
 * 303 by calling itself with the Location header, and disconnects in a finally block. Any other
 * status or exception reaches the caller as a CustodianException with IO_ERROR.
 */
package com.obmelia.drm.agent.downloadable.custodian.android.internal.platform;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;
import com.obmelia.drm.agent.downloadable.custodian.android.exceptions.CustodianException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Class responsible for downloading revocation information
 */
public final class RevocationDownloader {

  /**
   * Downloads revocation data from specified URL
   *
   * @param url the URL to download data from
   * @return array of bytes representing the revocation data
   */
  public static byte[] download(String url) {
    long start = System.currentTimeMillis();

    try {
      URL u = new URL(url);
      // Firebase Performance instrumentation wraps the connection; the cast assumes an http or
      // https URL, and any other scheme fails with an exception that the outer catch wraps.
      HttpURLConnection urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(u.openConnection());
      urlConnection.setRequestMethod("GET");
      urlConnection.setDoInput(true);
      urlConnection.setDoOutput(false);
      // HttpURLConnection does not follow redirects that switch protocol, so such 302 or 303
      // responses can still reach the switch below.
      urlConnection.setInstanceFollowRedirects(true);
      urlConnection.connect();

      new StringBuilder().append("Connected in ").append(System.currentTimeMillis() - start).append(" ms");

      try {
        int responseCode = urlConnection.getResponseCode();
        new StringBuilder()
            .append("Got response ")
            .append(responseCode)
            .append(" from remote server in ")
            .append(System.currentTimeMillis() - start)
            .append(" ms");

        ByteArrayOutputStream baos;
        switch (responseCode) {
          case HttpURLConnection.HTTP_OK:
          // A 204 has no body, so the read loop ends at once and an empty array is returned.
          case HttpURLConnection.HTTP_NO_CONTENT:
            baos = new ByteArrayOutputStream();
            InputStream is = urlConnection.getInputStream();

            try {
              int nb;
              byte[] buf = new byte[16384];

              while ((nb = is.read(buf, 0, buf.length)) != -1) {
                baos.write(buf, 0, nb);
              }
              baos.flush();
              baos.close();

              byte[] revocationData = baos.toByteArray();
              new StringBuilder().append("Retrieved revocation data: ").append(revocationData.length).append(" bytes");

              return revocationData;
            } finally {
              is.close();
            }
          case HttpURLConnection.HTTP_MOVED_TEMP:
          case HttpURLConnection.HTTP_SEE_OTHER:
            // Each hop is a fresh call with its own connection and timer; its CustodianException
            // is wrapped again by this call's catch.
            return download(urlConnection.getHeaderField("Location"));
          default:
            throw new CustodianException(
                "Unhandled response code: " + responseCode,
                CustodianError.IO_ERROR
            );
        }
      } finally {
        urlConnection.disconnect();
      }
    } catch (Exception e) {
      // Also catches the CustodianException from the default branch, so that message ends up after
      // this prefix, with the original kept as the cause.
      throw new CustodianException(
          "Error while handling secure time update: " + e.getMessage(),
          CustodianError.IO_ERROR,
          e
      );
    }
  }

}
