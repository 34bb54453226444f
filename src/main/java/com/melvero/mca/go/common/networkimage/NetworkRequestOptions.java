package com.melvero.mca.go.common.networkimage;

import com.bumptech.glide.request.RequestOptions;

/**
 * RequestOptions subclass that implements Cloneable
 */
public final class NetworkRequestOptions extends RequestOptions implements Cloneable
{
	@Override
	public final RequestOptions a(RequestOptions options)
	{
		return applyOptions(options);
	}

	public final NetworkRequestOptions applyOptions(RequestOptions options)
	{
		// The cast assumes super.a returns this instance, which is a NetworkRequestOptions.
		return (NetworkRequestOptions) super.a(options);
	}

	@Override
	public final Object clone()
	{
		// Copies through the library's own copy method instead of Object.clone.
		return (NetworkRequestOptions) super.a();
	}
}
