package com.melvero.mca.go.http;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.Version;

/**
 * HTTP fetcher using the OkHttp3 library.
 */
public final class OkHttpFetcher implements HttpFetcher {

		/**
		 * OkHttp client
		 */
		private OkHttpClient client;

		/**
		 * Constructor of the class.
		 */
		public OkHttpFetcher() {
			OkHttpClient.Builder builder = new OkHttpClient.Builder();

			// Cookies
			final CookieManager cookieManager = new CookieManager();
			// The same cookie store is shared with OkHttp and set as the process-wide default
			// handler, so cookies apply to both stacks.
			cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
			builder.cookieJar(new JavaNetCookieJar(cookieManager));
			CookieHandler.setDefault(cookieManager);

			// Keeps at most one idle connection and drops it after 100 ms, so connections are
			// rarely reused.
			builder.connectionPool(new ConnectionPool(1, 100L, TimeUnit.MILLISECONDS));
			builder.followRedirects(true);
			builder.followSslRedirects(true);
			builder.retryOnConnectionFailure(true);
			// Read timeout 10 s, connect timeout 15 s.
			builder.readTimeout(10000L, TimeUnit.MILLISECONDS);
			builder.connectTimeout(15000L, TimeUnit.MILLISECONDS);

			this.client = builder.build();
		}

		/**
		 * Fetch the contents of a URL
		 * 
		 * @param requestUrl The URL
		 * @return The body of the response, if any
		 * @exception IOException Thrown request error
		 */
		@Override
		public final String fetch(String requestUrl) throws IOException {
			Request request = new Request.Builder()
					.header("User-Agent", "v7.1.0 20190625T124807(" + Version.userAgent() + ")").url(requestUrl).build();
			// Executed through the Firebase Performance wrapper so the call is traced.
			Response response = FirebasePerfOkHttpClient.execute(client.newCall(request));

			// Codes of 400 and above throw; 3xx bodies are returned as text.
			if (response.code() >= 400) {
				int code = response.code();
				// Close before throwing so the connection is released.
				response.close();
				throw new IOException("Request error: code = "+code);
			}
			String responseText = null;
			// Returns null when there is no body.
			if (response.body() != null) {
				responseText = response.body().string();
			}
			response.close();
			return responseText;
		}
	
}
