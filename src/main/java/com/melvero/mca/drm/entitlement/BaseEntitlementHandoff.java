/*
 * Sends each DRM entitlement request made through postRequest as a synchronous HTTP POST and hands
 * the reply bytes back to the DRM agent. Subclasses call postRequest with their own headers and
 * choose whether the play session id header is added. The listener and the play session holder are
 * held weakly, so once either is collected the matching error report or header is skipped. All
 * instances share one static OkHttpClient, built lazily on the first request. A reply is stored in
 * the response as SUCCESS; an HTTP status of 400 or more, or an exception during the call, becomes
 * IO_ERROR after the listener is told.
 */
package com.melvero.mca.drm.entitlement;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementHandoffDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementRequest;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementResponse;
import com.melvero.mca.error.PlayerErrorCode;
import com.melvero.mca.media.model.type.PlayerErrorType;
import com.melvero.mca.player.PlaybackEvents;
import com.melvero.mca.player.ValueHolder;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Base entitlement hand off.
 */
public abstract class BaseEntitlementHandoff implements EntitlementHandoffDelegate {

    private static final String TAG = "a";

    /**
     * Shared by every handoff instance and created on the first postRequest; later calls reuse its
     * connections and timeouts.
     */
    private static OkHttpClient httpClient;

    private WeakReference<ValueHolder> playSessionRef = null;

    private WeakReference<PlaybackEvents> listenerRef = null;

    /**
     * When true, each request URL gets persistentLicense=true as a query parameter; when false the
     * URL is sent unchanged.
     */
    private boolean persistentLicense;

    public BaseEntitlementHandoff (WeakReference<PlaybackEvents> listener, WeakReference<ValueHolder> playSession,
                                   boolean persistentLicense) {
        listenerRef = listener;
        playSessionRef = playSession;
        this.persistentLicense = persistentLicense;
    }

    /**
     * Runs on the calling thread until the server answers or a timeout hits, so the agent's thread
     * is blocked for up to the 15 second connect, write and read limits. The caller's headers are
     * copied in map order, before the optional session header.
     */
    public final CustodianError postRequest (boolean addPlaySessionId, EntitlementRequest request,
                                             EntitlementResponse response,
                                             Map<String, String > headers) {
        String serverUrl = request.getServerURL ();
        HttpUrl.Builder urlBuilder = HttpUrl.parse (serverUrl).newBuilder ();
        if (persistentLicense) {
            urlBuilder.addQueryParameter ("persistentLicense", Boolean.toString (persistentLicense));
        }
        HttpUrl url = urlBuilder.build ();
        String logMessage = "[postRequest] Prepare LicenseRequest URL:" + url;
        // Build request
        Request.Builder builder = new Request.Builder ();
        for (String key : headers.keySet ()) {
            builder.addHeader (key, headers.get (key));
        }
        // The session id is added only when asked for, when the weakly held holder is still
        // reachable and when its value is non-empty; otherwise the request goes out without it
        // rather than failing.
        if (addPlaySessionId && playSessionRef != null && playSessionRef.get () != null) {
            String playSessionId = playSessionRef.get ().value;
            if (playSessionId != null && !playSessionId.isEmpty ()) {
                builder.addHeader ("X-PlaySessionId", playSessionId);
            }
        }
        RequestBody requestBody;
        // Without request data an empty body is posted, because OkHttp needs a non-null body for
        // POST.
        if (request.getEntitlementRequestData () != null) {
            requestBody = RequestBody.create (MediaType.parse ("text.xml; charset=utf-8"), request.getEntitlementRequestData ());
        } else {
            requestBody = RequestBody.create (null, new byte[0]);
        }
        Request httpRequest = builder
                .url (url)
                .post (requestBody)
                .build ();

        // The client lives for the life of the class, with a four-thread dispatcher for queued
        // calls and a pool that keeps at most four idle connections for 100 ms.
        if (httpClient == null) {
            ExecutorService threadPool = Executors.newFixedThreadPool (4);
            httpClient = new okhttp3.OkHttpClient.Builder ()
                    .writeTimeout (15000, TimeUnit.MILLISECONDS)
                    .readTimeout (15000, TimeUnit.MILLISECONDS)
                    .connectTimeout (15000, TimeUnit.MILLISECONDS)
                    .dispatcher (new Dispatcher(threadPool))
                    .connectionPool (new ConnectionPool (4, 100, TimeUnit.MILLISECONDS))
                    .followRedirects (true)
                    .followSslRedirects (true)
                    .retryOnConnectionFailure (true)
                    .build ();
        }

        if (httpClient != null) {
            // Execute the request and parse the response
            Response httpResponse = null;
            try {
                httpResponse = FirebasePerfOkHttpClient.execute (httpClient.newCall (httpRequest));
                if (httpResponse != null) {
                    int code = httpResponse.code ();
                    logMessage = "[postRequest] LicenseRequest response statuscode = " + code;
                    // A status such as 403 throws Exception("403"), which the general catch below
                    // turns into a listener error reading LICENSE_SERVER_ERROR + ": 403" and an
                    // IO_ERROR result; redirects are followed by the client before this check.
                    if (code >= 400) {
                        throw new Exception ("" + code);
                    }
                    // The body is read fully into memory before it is closed, and the bytes go to
                    // the agent's response object unchanged.
                    byte[] responseData = httpResponse.body ().bytes ();
                    httpResponse.body ().close ();
                    response.setEntitlementResponseData (responseData);
                    return CustodianError.SUCCESS;
                }
            } catch (IOException e) {
                logMessage = "[postRequest] LicenseRequest Error IOException " + e.getMessage ();
                if (listenerRef != null && listenerRef.get () != null) {
                    listenerRef.get ().onPlaybackError (PlayerErrorType.ERRORPLAYREADY, PlayerErrorCode.LICENSE_SERVER_ERROR + ": "+ e.getMessage (), serverUrl, false, e.getMessage ());
                }
                return CustodianError.IO_ERROR;
            } catch (Exception e) {
                logMessage = "[postRequest] LicenseRequest Error Exception " + e.getMessage ();
                if (listenerRef != null && listenerRef.get () != null) {
                    listenerRef.get ().onPlaybackError (PlayerErrorType.ERRORPLAYREADY, PlayerErrorCode.LICENSE_SERVER_ERROR + ": "+ e.getMessage (), serverUrl, false, e.getMessage ());
                }
                return CustodianError.IO_ERROR;
            }
        }
        // Reached only when the call returned no response object; this is reported as IO_ERROR
        // without notifying the listener.
        logMessage = "[postRequest] LicenseRequest error = " + CustodianError.IO_ERROR;
        return CustodianError.IO_ERROR;

    }

}
