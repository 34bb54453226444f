/*
 * Glide RequestBuilder whose clone is narrowed to return this subclass; NetworkRequestManager
 * creates one on every as call.
 */
package com.melvero.mca.go.common.networkimage;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * RequestBuilder subclass that implements Cloneable
 */
public final class NetworkRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable
{
	NetworkRequestBuilder(Glide glide, RequestManager parent, Class<TranscodeType> transcodeClass, Context context)
	{
		super(glide, parent, transcodeClass, context);
	}

	/**
	 * The cast holds since the base clone copies this object's runtime class.
	 */
	@Override
	public final NetworkRequestBuilder<TranscodeType> clone()
	{
		return (NetworkRequestBuilder<TranscodeType>) super.clone();
	}
}
