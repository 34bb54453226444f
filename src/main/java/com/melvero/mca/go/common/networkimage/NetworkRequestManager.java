/*
 * Glide RequestManager that keeps its default options as NetworkRequestOptions and builds each
 * request with NetworkRequestBuilder, so both options and builders are the subclasses from this
 * package.
 */
package com.melvero.mca.go.common.networkimage;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * RequestManager that wraps its options in {@link NetworkRequestOptions}
 * and builds {@link NetworkRequestBuilder} requests.
 */

public final class NetworkRequestManager extends RequestManager
{

	public NetworkRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode requestManagerTreeNode, Context context)
	{
		super(glide, lifecycle, requestManagerTreeNode, context);
	}

	/**
	 * Options of another type are copied onto a fresh NetworkRequestOptions, so the stored options
	 * always have that type.
	 */
	@Override
	protected final void setRequestOptions(RequestOptions options)
	{
		if (options instanceof NetworkRequestOptions)
		{
			super.setRequestOptions(options);
		}
		else
		{
			super.setRequestOptions(new NetworkRequestOptions().applyOptions(options));
		}
	}

	/**
	 * Every transcode type, such as Drawable or File, gets a new builder.
	 */
	@Override
	public final <ResourceType> RequestBuilder<ResourceType> as(Class<ResourceType> resourceType)
	{
		return new NetworkRequestBuilder<>(glide, this, resourceType, context);
	}

}
