/*
 * Sends an optional request body to a secure-time URL and returns the raw response bytes. A null
 * body makes the call a plain GET; any non-null array, even an empty one, makes it a POST whose
 * body is written before the response code is read. Status 200 or 204 returns the body, 302
 * repeats the same request against the Location header, and every other status or exception ends
 * as a CustodianException with IO_ERROR.
 */
package com.obmelia.drm.agent.downloadable.custodian.android.internal.platform;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;
import com.obmelia.drm.agent.downloadable.custodian.android.exceptions.CustodianException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Class responsible for downloading the secure clock
 */
public final class SecureClockDownloader {

  /**
   * Downloads secure clock information from specified URL
   *
   * @param url the URL to send the request to
   * @param content the request content (can be null)
   * @return array of bytes representing the secure time response
   */
  public static byte[] download(String url, byte[] content) {
    long start = System.currentTimeMillis();

    try {
      URL u = new URL(url);
      HttpURLConnection urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(u.openConnection());

      // Request properties must be set before the connection opens, and getOutputStream below
      // opens it for a POST.
      urlConnection.addRequestProperty("Content-Type", "application/xml");
      urlConnection.addRequestProperty("Accept", "*/*");
      urlConnection.setRequestMethod(content == null ? "GET" : "POST");
      urlConnection.setDoInput(true);
      // Output must be enabled before getOutputStream may be called; for a GET it stays off.
      urlConnection.setDoOutput(content != null);
      urlConnection.setInstanceFollowRedirects(true);

      if (content != null) {
        // getOutputStream connects implicitly, so for a POST the later connect() call has no
        // further effect.
        OutputStream os = urlConnection.getOutputStream();
        os.write(content);
        os.flush();
        os.close();
      }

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
          // A 204 yields an empty array.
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
              new StringBuilder().append("Retrieved secure clock response: ").append(revocationData.length).append(" bytes");

              return revocationData;
            } finally {
              is.close();
            }
          case HttpURLConnection.HTTP_MOVED_TEMP:
            // Only 302 is followed here; 303 and other statuses reach the default branch. The same
            // content is sent again, so a POST stays a POST.
            return download(urlConnection.getHeaderField("Location"), content);
          default:
            throw new CustodianException(
                "Unhandled response code: " + responseCode,
                CustodianError.IO_ERROR);
        }
      } finally {
        urlConnection.disconnect();
      }
    } catch (Exception e) {
      // Also wraps the default branch's CustodianException, nesting its message behind this
      // prefix.
      throw new CustodianException(
          "Error while handling secure time update: " + e.getMessage(),
          CustodianError.IO_ERROR,
          e
      );
    }
  }

}
