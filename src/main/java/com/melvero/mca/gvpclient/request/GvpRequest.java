/*
 * Base class for HTTP calls whose JSON reply has the GvpResponse envelope. Subclasses supply the
 * path, the query string, the cache-key parts and the response type. execute() builds an OkHttp
 * request from them, runs it with per-call timeouts and parses the body. Timeouts and the retry
 * count are static, so one setting applies to every request. Headers and params belong to each
 * instance, and copy() duplicates both maps so batch copies can change their params independently.
 * Cache keys are built from the key parts plus the params and hashed through AesCryptoUtil.md5.
 */
package com.melvero.mca.gvpclient.request;

import com.google.api.client.repackaged.com.google.common.annotations.VisibleForTesting;
import com.google.api.client.util.StringUtils;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.melvero.mca.gvpclient.GVPSpiceService;
import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.json.JsonUtils;
import com.melvero.mca.gvpclient.cache.ServerResponseRetryPolicy;
import com.melvero.mca.gvpclient.throwables.GVPServerResponseException;
import com.melvero.mca.gvpclient.util.AesCryptoUtil;
import com.melvero.mca.gvpclient.util.GvpStrings;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class GvpRequest<R> extends OkHttpSpiceRequest implements Cloneable {

    /**
     * These timeouts are in milliseconds and shared by all requests. execute() reads them through
     * the overridable getters, so a subclass can return its own values.
     */
    protected static int connectTimeout = 15000;
    protected static int readTimeout = 30000;
    /**
     * This value is read only when a request is constructed.
     */
    protected static int retryCount = 3;

    protected String cacheKey;

    @SuppressWarnings("PMD.ConstructorCallsOverridableMethod")
    public GvpRequest() {
        // The raw GvpResponse class becomes the declared result class, while getResultType() below
        // reports the concrete request class instead.
        super(new GvpResponse<R>().getClass());
        this.setPriority(100);
        // The policy captures retryCount at construction time, so a later setRetryCount call
        // affects only requests created after it.
        this.setRetryPolicy(new ServerResponseRetryPolicy(retryCount));
    }

    public static void setRetryCount(int retryCount) {
        // Negative values are ignored, and zero is accepted.
        if (retryCount >= 0) {
            GvpRequest.retryCount = retryCount;
        }
    }

    public static void setTimeouts(int connTimeout, int readTimeout) {
        // Each timeout is checked on its own: a non-positive value leaves that timeout unchanged
        // while the other one can still be set.
        if (connTimeout > 0) {
            GvpRequest.connectTimeout = connTimeout;
        }

        if (readTimeout > 0) {
            GvpRequest.readTimeout = readTimeout;
        }
    }

    protected String url;
    protected GvpConfiguration settings;
    protected String method = "GET";

    /**
     * Headers are added by addHeader and applied after the default User-Agent header, so a header
     * with the same name replaces that default.
     */
    private Map<String,String> headers = new HashMap<>();
    protected Map<String, String> params = new HashMap<>();

    /**
     * Constructor with settings.
     */
    public GvpRequest(GvpConfiguration gvpSettings) {
        this();
        this.settings = gvpSettings;
    }

    /**
     * Gets the configuration of this request.
     *
     * @return the GVPConfiguration object
     */
    public final GvpConfiguration getSettings() {
        return this.settings;
    }

    @Override
    public Object clone() {
        return copy();
    }

    @Override
    public Class getResultType() {
        return this.getClass();
    }

    @Override
    public Object loadDataFromNetwork() throws IOException {
        return execute();
    }

    /**
     * Copy current request.
     *
     * @return a copy of the current request, or null if it cannot be cloned
     */
    @SuppressWarnings({
    	"unchecked",
    	"PMD.PreserveStackTrace",
    	"PMD.AvoidCatchingThrowable"
    })
    public GvpRequest<R> copy() {
        GvpRequest<R> newRequest = null;
        try {
            // A field-by-field clone would leave both requests sharing the same params and headers
            // maps. The fresh maps below let PidBatchMapper call setPids on each copy without
            // touching the original request.
            newRequest = (GvpRequest<R>) super.clone();
        } catch (CloneNotSupportedException e) {
            // Callers of copy() must be ready for null when cloning is refused.
            return null;
        }
        newRequest.cacheKey = this.cacheKey;
        newRequest.url = this.url;
        newRequest.settings = this.settings;
        newRequest.method = this.method;

        if (params != null) {
            newRequest.params = new HashMap<String, String>();
            for (String key : params.keySet()) {
                newRequest.params.put(key, params.get(key));
            }
        }

        if (headers != null) {
            newRequest.headers = new HashMap<String, String>();
            for (String key : headers.keySet()) {
                newRequest.headers.put(key, headers.get(key));
            }
        }

        return newRequest;
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName() + "-" + params + "-[" + "readtimeout="
            + this.getReadTimeout() + ", connecttimeout=" + this.getConnectTimeout() + ", cachekey="
            + cacheKey + " - " + this.getCacheKeyString() + "]";
    }

    public final String getUrl() {
        return url;
    }

    /**
     * Executes the request synchronously.
     */
    @SuppressWarnings({
    	"unchecked",
    	"PMD.PreserveStackTrace",
    	"PMD.AvoidCatchingThrowable"
    })
    public GvpResponse<R> execute() throws IOException {
        String lastBodyLog = "";

        try {
            final String fullPath = getPath();
            final String query = getQueryString();
            String debugMessage;
            final Request requestOkHttp;

            // For a POST, the query string is sent as a UTF-8 form-encoded body. Every other
            // method goes through prepareGetRequest, which puts the query in the URL.
            if (method == "POST") {
                final RequestBody form = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded; charset=utf-8"), StringUtils.getBytesUtf8(query));
                debugMessage = "[preparePostRequest] | " + fullPath + " | " + query + " | "
                                        + "cached=" + (cacheKey != null) + " | "
                                        + "cachekey=" + cacheKey + " | "
                                        + "user-agent=" + GVPSpiceService.getUserAgent();
                debugMessage = "[preparePostRequest] | " + fullPath.split("/")[fullPath.split("/").length - 1] + "?" + params.toString();

                Request.Builder builder = new Request.Builder()
                                                       .header("User-Agent", GVPSpiceService.getUserAgent())
                                                       .url(fullPath)
                                                       .post(form);

                if (headers.size() > 0) {
                    for (String key : headers.keySet()) {
                        // Request.Builder.header replaces any earlier value under that name, so
                        // each map entry wins over the default User-Agent.
                        builder.header(key, headers.get(key));
                    }
                }
                requestOkHttp = builder.build();
            } else {
                requestOkHttp = prepareGetRequest(fullPath, query);
            }

            Response response = null;
            // Without a client no call is made, response stays null and the method falls through
            // to return null.
            if (null != client) {
                debugMessage = "[performRequest] --> START PRIORITY(" + getPriority() + ") " + requestOkHttp;
                OkHttpClient.Builder clientBuilder = client.newBuilder();
                // newBuilder derives a separate client for this call, so the shared client keeps
                // its own timeouts while this call uses the current static values.
                clientBuilder.connectTimeout(this.getConnectTimeout(), TimeUnit.MILLISECONDS);
                clientBuilder.readTimeout(this.getReadTimeout(), TimeUnit.MILLISECONDS);

                response = FirebasePerfOkHttpClient.execute(clientBuilder.build().newCall(requestOkHttp));
                debugMessage = "[performRequest] <-- END " + requestOkHttp;
            }

            if (null != response) {
                // Any status of 400 or higher is thrown before the body is read, so lastBodyLog is
                // still empty when the catch blocks log it.
                if (response.code() >= HttpURLConnection.HTTP_BAD_REQUEST) {
                    throw new GVPServerResponseException(response.code());
                }

                // A response body can be read only once, so its text is kept in lastBodyLog for
                // both parsing and error logging.
                lastBodyLog = response.body().string();
                response.body().close();
                // If parsing fails, JsonUtils.parse returns null, the statusCode access below
                // throws, and the generic catch turns that into a null return.
                final GvpResponse<R> gvpServerResponse
                   = (GvpResponse<R>) JsonUtils.parse(lastBodyLog, this.getResponseType());

                // processOffline runs only for status 0; an IOException from it is swallowed and the
                // response is still returned.
                if (gvpServerResponse.statusCode == 0) {
                    try {
                        processOffline(gvpServerResponse.mContent);
                    } catch (IOException e) {
                        debugMessage = "[onGvpRequestSuccess.IOException]: " + this + " ["
                                + e.toString() + "]";
                    }
                }

                return gvpServerResponse;
            }
        } catch (IOException ie) {
            String debugMessage = "[loadDataFromNetwork.IOException]: " + this + " [" + ie.getMessage() + "]";
            GvpStrings.logChunked(lastBodyLog);
            // The IOException is rethrown after the body is logged, so the caller still sees
            // network and read failures.
            throw ie;

        } catch (Exception e) {
            // Any other exception is only logged, and the method then returns null.
            String debugMessage = "[loadDataFromNetwork.Exception]: " + this + "[" + e.getMessage() + "]";
            GvpStrings.logChunked(lastBodyLog);
        }
        return null;
    }

    /**
     * Prepares the get request.
     *
     * @param fullPath the path to perform the request
     * @param query the query to perform the request
     *
     * @return the Request object
     */
    private Request prepareGetRequest(
            String fullPath,
            String query) {

        // The question mark is always appended, so a path p with a null query becomes p?.
        String requestPath = fullPath + "?" + (null == query ? "" : query);

        String debugMessage = "[prepareGetRequest] | " + requestPath + " | "
                                + "cached=" + (cacheKey != null) + " | "
                                + "cachekey=" + cacheKey + " | "
                                + "user-agent=" + GVPSpiceService.getUserAgent();
        debugMessage = "[prepareGetRequest]  | " + this.toString() ;

        Request.Builder builder = new Request.Builder()
                                           .header("User-Agent", GVPSpiceService.getUserAgent())
                                           .url(requestPath);

        if (headers.size() > 0) {
            for (String key : headers.keySet()) {
                builder.header(key, headers.get(key));
            }
        }
        return builder.build();
    }

    protected int getConnectTimeout() {
        return connectTimeout;
    }

    protected int getReadTimeout() {
        return readTimeout;
    }

    public final String getCacheKey() {
        return cacheKey;
    }

    public String getCacheKeyString() {
        // Same key as buildCacheKey(null), without the extra object part.
        return this.buildCacheKey(null);
    }

    public final String buildCacheKey(Object object) {
        StringBuilder buffer = new StringBuilder();
        // The order is fixed: subclass key parts first, then params, then the optional object.
        // Params follow HashMap iteration order, and a param with a null value contributes only
        // its name, so {a=1, b=null} appends a=1&b& in whatever order the map yields.
        appendKeyParts(buffer);
        appendParams(buffer);
        if (null != object) {
            buffer.append("object");
            buffer.append('=');
            buffer.append(String.valueOf(object));
            buffer.append('&');
        }

        // An empty buffer yields a null key; anything else is hashed.
        return buffer.length() > 0 ? hashKey(buffer.toString()) : null;
    }

    protected void appendParams(StringBuilder buffer) {
        for (String key : params.keySet()) {
            buffer.append(key);
            String value = params.get(key);
            if (null != value) {
                buffer.append('=');
                buffer.append(value);
            }
            buffer.append('&');
        }
    }

    private static String hashKey(String string) {
        String key = AesCryptoUtil.md5(string);
        if (key == null) {
            // When the hash helper returns null, the first 16 characters of the raw key text are
            // used as the key.
            return string.substring(0, 16);
        }
        return key;
    }

    public final void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public final void addHeader(String header, String value) {
        // Adding a header name a second time replaces its earlier value.
        headers.put(header, value);
    }

    public final Map<String, String> getParams() {
        // Returns the request's own map rather than a copy, so changes made through it alter what
        // the request sends and how its cache key is built.
        return this.params;
    }

    /**
     * The returned text becomes the URL query for GET requests or the form body for POST requests.
     */
    @VisibleForTesting
    public abstract String getQueryString();

    /**
     * Writes the subclass-specific start of the cache key, ahead of the params.
     */
    protected abstract void appendKeyParts(StringBuilder buffer);

    /**
     * Gets the type used to parse the response.
     *
     * @return the type of the parsed response
     */
    public abstract Type getResponseType();

    /**
     * the path to perform the request.
     *
     * @return the URL to use in the HTTP request
     */
    protected abstract String getPath();

    /**
     * Default hook that does nothing; execute() calls it with the parsed content only when the
     * status is 0.
     */
    public void processOffline(Object content) throws IOException { }
}
