/*
 * Sends an entitlement request to the URL the request carries, by HTTP GET or POST, and stores the
 * whole reply body in the response object. Subclasses choose the verb and the extra headers, and
 * both methods run the same steps in order: open an instrumented connection, add headers, connect,
 * optionally write the body, read the status, then drain the input stream. Any failure, including
 * a malformed URL or an error status, becomes IO_ERROR, and the connection is disconnected on
 * every path.
 */
package com.obmelia.drm.agent.downloadable.custodian.android.entitlement.defaults;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.obmelia.drm.agent.downloadable.custodian.android.Custodian.CustodianComponent;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementHandoffDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementRequest;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Map.Entry;

public abstract class AbstractHttpEntitlementDelegate
  implements EntitlementHandoffDelegate {
  /**
   * Has an empty body, so a cancel call does not interrupt a getRequest or postRequest already in
   * progress.
   */
  @Override
  public void cancelEntitlementRequest(CustodianComponent component) {
  }

  /**
   * Performs a blocking GET; on success the response data is replaced with the full body, and on
   * failure the response is left untouched and IO_ERROR is returned.
   */
  public CustodianError getRequest(CustodianComponent component,
                                   EntitlementRequest request,
                                   EntitlementResponse response,
                                   Map<String,String> propertiesToAdd) {
    HttpURLConnection connection = null;
    String url = "  URL: " + request.getServerURL();
    String message;
    long start = System.currentTimeMillis();
    try {
      URL url2 = new URL(request.getServerURL());
      // Wrapping with Firebase Performance lets that library time this request; the cast assumes
      // the URL yields an HTTP connection, and any other kind throws ClassCastException, which the
      // general catch turns into IO_ERROR.
      connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url2.openConnection());
      connection.setRequestMethod("GET");
      connection.setDoInput(true);
      connection.setDoOutput(false);
      // Headers must be added before connect(); a null or empty map simply adds none.
      if (propertiesToAdd != null && !propertiesToAdd.isEmpty()) {
        for (Entry<String, String> next : propertiesToAdd.entrySet()) {
          connection.addRequestProperty(next.getKey(), next.getValue());
        }
      }
      connection.connect();
      long now = System.currentTimeMillis();
      message = "Connected in " + (now - start) + " ms";
      // For a status of 400 or above, getInputStream below throws, so error replies end as
      // IO_ERROR rather than being stored.
      int responseCode = connection.getResponseCode();
      now = System.currentTimeMillis();
      message = "Got response " + responseCode + " from remote server in " +
        (now - start) + " ms";
      ByteArrayOutputStream buffer = new ByteArrayOutputStream();
      InputStream in = connection.getInputStream();
      try {
        byte[] buff = new byte[16384];
        // Reads in 16384-byte chunks until read returns -1; a 40000-byte body whose reads fill the
        // buffer arrives as 16384 + 16384 + 7232, appended in order.
        for (int size = in.read(buff, 0, buff.length); size != -1; size = in.read(buff, 0, buff.length)) {
          buffer.write(buff, 0, size);
        }
        buffer.flush();
        buffer.close();
        byte[] responseData = buffer.toByteArray();
        // Data is set only after the body is fully read, so a failure mid-stream leaves the
        // response unchanged.
        response.setEntitlementResponseData(responseData);
      } finally {
        in.close();
      }
    } catch (IOException ex) {
      message = "Error while doing it: " + ex.getMessage();
      return CustodianError.IO_ERROR;
    } catch (Exception ex2) {
      message = "Error while doing it: " + ex2.getMessage();
      return CustodianError.IO_ERROR;
    } finally {
      if (connection != null) {
        connection.disconnect();
      }
    }
    long end = System.currentTimeMillis();
    message = "Get request completed  in " + (end - start) + " ms";
    return CustodianError.SUCCESS;
  }

  public CustodianError postRequest(CustodianComponent component,
                                    EntitlementRequest request,
                                    EntitlementResponse response,
                                    Map<String,String> propertiesToAdd) {
    // A null body means no output stream is opened; an empty array still counts as a body and
    // sends zero bytes.
    boolean doOutput = (request.getEntitlementRequestData() != null);
    HttpURLConnection connection = null;
    String url = "  URL: " + request.getServerURL();
    String message;
    if (doOutput) {
      message = "  Data Size: " + request.getEntitlementRequestData().length;
    }
    long start = System.currentTimeMillis();
    try {
      URL url2 = new URL(request.getServerURL());
      connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url2.openConnection());
      connection.setRequestMethod("POST");
      connection.setDoInput(true);
      connection.setDoOutput(doOutput);
      if (propertiesToAdd != null && !propertiesToAdd.isEmpty()) {
        for (Entry<String, String> next : propertiesToAdd.entrySet()) {
          connection.addRequestProperty(next.getKey(), next.getValue());
        }
      }
      connection.connect();
      long now = System.currentTimeMillis();
      message = "Connected in " + (now - start) + " ms";
      // The body must be fully written and its stream closed before getResponseCode(), which waits
      // for the server's reply.
      if (doOutput) {
        OutputStream out = connection.getOutputStream();
        out.write(request.getEntitlementRequestData());
        out.flush();
        out.close();
      }
      int responseCode = connection.getResponseCode();
      now = System.currentTimeMillis();
      message = "Got response " + responseCode + " from remote server in " +
        (now - start) + " ms";
      ByteArrayOutputStream buffer = new ByteArrayOutputStream();
      InputStream in = connection.getInputStream();
      try {
        byte[] buff = new byte[16384];
        for (int size = in.read(buff, 0, buff.length); size != -1; size = in.read(buff, 0, buff.length)) {
          buffer.write(buff, 0, size);
        }
        buffer.flush();
        buffer.close();
        byte[] responseData = buffer.toByteArray();
        response.setEntitlementResponseData(responseData);
      } finally {
        in.close();
      }
    } catch (IOException ex) {
      message = "Error while doing it: " + ex.getMessage();
      return CustodianError.IO_ERROR;
    } catch (Exception ex2) {
      message = "Error while doing it: " + ex2.getMessage();
      return CustodianError.IO_ERROR;
    } finally {
      if (connection != null) {
        connection.disconnect();
      }
    }
    long end = System.currentTimeMillis();
    message = "Post request completed  in " + (end - start) + " ms";

    return CustodianError.SUCCESS;
  }
}
