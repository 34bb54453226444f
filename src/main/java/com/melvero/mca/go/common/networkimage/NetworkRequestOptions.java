/*
 * Glide RequestOptions subclass whose apply and clone return this subclass type.
 */
package com.melvero.mca.go.common.networkimage;

import com.bumptech.glide.request.RequestOptions;

/**
 * RequestOptions subclass that implements Cloneable
 */
public final class NetworkRequestOptions extends RequestOptions implements Cloneable
{
	/**
	 * Routed through applyOptions so callers of the base apply also get the narrowed result.
	 */
	@Override
	public final RequestOptions apply(RequestOptions options)
	{
		return applyOptions(options);
	}

	public final NetworkRequestOptions applyOptions(RequestOptions options)
	{
		return (NetworkRequestOptions) super.apply(options);
	}

	@Override
	public final NetworkRequestOptions clone()
	{
		return (NetworkRequestOptions) super.clone();
	}
}
