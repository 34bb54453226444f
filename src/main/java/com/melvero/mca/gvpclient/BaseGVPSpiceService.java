package com.melvero.mca.gvpclient;

import android.app.Application;

import com.octo.android.robospice.persistence.CacheManager;
import com.octo.android.robospice.persistence.exception.CacheCreationException;
import com.melvero.mca.gvpclient.cache.JsonCachePersisterFactory;
import com.melvero.mca.gvpclient.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;

/**
 * This is the base spice service used to call APIs in the SDK
 * via the Robospice library.
 *
 */
public class BaseGVPSpiceService extends OkHttpSpiceService {

	private static final String TAG = BaseGVPSpiceService.class.getSimpleName();

	protected static OkHttpClient httpClient 				= null;

	protected static CacheManager cacheManager 				= null;
	protected static File cacheDirectory 					= null;

	protected static String userAgent = okhttp3.internal.Version.userAgent();

	/**
	 * This method returns the user agent
	 */
	public static String getUserAgent() {
		// valueOf turns a null agent into the text "null" instead of returning null.
		return String.valueOf(userAgent);
	}

	/**
	 * This method sets the Suffix of the user agent
	 */
	public static void setUserAgentSuffix(String pSuffix) {
		// Rebuilt from the base agent each time, so suffixes do not pile up.
		userAgent = okhttp3.internal.Version.userAgent() + " (" + pSuffix + ")";
		// Spaces become underscores, including those in the base agent.
		userAgent = userAgent.replace(" ", "_");
	}

	public static void clearCaches() {
		// The cast assumes the default handler is a CookieManager, as set in createClientBuilder.
		if(CookieHandler.getDefault() != null && ((CookieManager)CookieHandler.getDefault()).getCookieStore() != null){
			((CookieManager)CookieHandler.getDefault()).getCookieStore().removeAll();
		}

		if (cacheManager != null) {
			cacheManager.removeAllDataFromCache();

		}
		if (cacheDirectory != null) {
			try {
				// Removes the files too, in case the cache manager leaves any behind.
				FileUtils.deleteRecursive(cacheDirectory);
			} catch (IOException ex) {
				ex.getMessage();
			}
		}
	}

	/**
	 * Configure the thread executor for async requests
	 */
	@Override
	public ExecutorService getExecutorService() {

		ThreadPoolExecutor pool = (ThreadPoolExecutor) super.getExecutorService();

		// Idle threads, core ones included, are released after five minutes.
		pool.setKeepAliveTime(300000L, TimeUnit.MILLISECONDS);
		pool.allowCoreThreadTimeOut(true);
		return pool;
	}

	/**
	 * Create a FileCache for JSON files
	 */
	@Override
	public CacheManager createCacheManager(Application application) throws CacheCreationException {

		cacheDirectory = new File(application.getCacheDir(), "robospice-cache");
		cacheManager = new CacheManager();
		cacheManager.addPersister(new JsonCachePersisterFactory(application, cacheDirectory));

		return cacheManager;
	}

	/**
	 * This method returns the thread count
	 */
	@Override
	public int getThreadCount() {

		// The page size doubles as the number of request threads.
		return GVPClient.getPageSize();
	}


	/**
	 * This method generates the Httpclient
	 */
	@Override
	protected final OkHttpClient createHttpClient() {

		// Inject our OkHttpClient
		ensureHttpClient(getThreadCount());

		return httpClient;
	}

	/**
	 * This method generates the OkHttpClient.Builder
	 */
	private static OkHttpClient.Builder createClientBuilder(int pThreadCount) {

		OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

		CookieManager cookieManager = new CookieManager();
		cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);

		// Call cookies
		clientBuilder.cookieJar(new JavaNetCookieJar(cookieManager));

		// Replaces the process-wide cookie handler, which clearCaches relies on.
		CookieHandler.setDefault(cookieManager);
		// The pool keeps one idle connection per thread for five minutes, matching the executor
		// keep-alive.
		clientBuilder.connectionPool(new ConnectionPool(pThreadCount, 300000L, TimeUnit.MILLISECONDS));
		clientBuilder.followRedirects(true);
		clientBuilder.followSslRedirects(true);
		clientBuilder.retryOnConnectionFailure(true);

		return clientBuilder;
	}

	/**
	 * This method returns the OkHttpClient
	 */
	public static OkHttpClient getHttpClient() {

		ensureHttpClient(GVPClient.getPageSize());
		return httpClient;
	}

	/**
	 * Ensure that the OkHttpClient is alive
	 */
	private static void ensureHttpClient(int pThreadCount) {

		// Built only once per process; later thread counts are ignored.
		if (httpClient == null) {
			OkHttpClient.Builder clientBuilder = createClientBuilder(pThreadCount);
			httpClient = clientBuilder.build();
		}
	}
}
