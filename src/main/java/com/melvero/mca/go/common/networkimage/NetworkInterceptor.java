package com.melvero.mca.go.common.networkimage;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Network interceptor of the image client set up by {@link CustomGlideModule}; image requests pass
 * through it unchanged.
 */
final class NetworkInterceptor implements Interceptor
{
	final CustomGlideModule module;

	NetworkInterceptor(CustomGlideModule module)
	{
		this.module = module;
	}

	@Override
	public final Response intercept(Chain chain) throws IOException
	{
		// The request goes on unmodified, and the chain's response is returned as it comes.
		return chain.proceed(chain.request());
	}
}
