package com.melvero.mca.go.common.networkimage;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import android.util.Log;

import java.io.InputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;

/**
 * Custom configuration for glide
 *
 * <ul>
 * <li>Disk cache size</li>
 * <li>OkHttp network stack with cookie support</li>
 * </ul>
 */
public class CustomGlideModule extends AppGlideModule
{
	private static final String TAG = "CustomGlideModule";

	/**
	 * Use a custom disk cache named "image-cache" with a size of 20*1024*1024 bytes
	 */
	@Override
	public final void applyOptions(Context context, GlideBuilder builder)
	{
		// Disk cache limited to 20 MB
		builder.setDiskCache(new InternalCacheDiskCacheFactory(context, "image-cache", 20 * 1024 * 1024));
		builder.setLogLevel(Log.DEBUG);
	}

	/**
	 * Replaces the network stack with an OkHttp client that accepts all cookies.
	 */
	@Override
	public final void registerComponents(Context context, Glide glide, Registry registry)
	{

		// One client, set up here, serves every image request made through the library.
		OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

		// Accepts all cookies and installs the manager as the process-wide default, so other
		// HttpURLConnection code shares the same cookies.
		CookieManager cookieManager = new CookieManager();
		cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
		clientBuilder.cookieJar(new JavaNetCookieJar(cookieManager));
		CookieHandler.setDefault(cookieManager);


		// Up to 10 idle connections, each kept alive only 100 ms, so connections are rarely
		// reused.
		clientBuilder.connectionPool(new ConnectionPool(10, 100, TimeUnit.MILLISECONDS))
				.followRedirects(true)
				.followSslRedirects(true)
				.retryOnConnectionFailure(true)
				.networkInterceptors().add(new NetworkInterceptor(this));

		OkHttpUrlLoader.Factory okHttpFactory = new OkHttpUrlLoader.Factory(clientBuilder.build());
		// Registers OkHttp as the loader for GlideUrl streams, in place of the default network
		// stack.
		registry.replace(GlideUrl.class, InputStream.class, okHttpFactory);
	}
}
