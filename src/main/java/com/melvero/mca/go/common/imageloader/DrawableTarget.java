package com.melvero.mca.go.common.imageloader;

import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.e.a.c;

/**
 * DrawableTarget.
 * <p/>
 * This Target will load the image into a BitmapDrawable.
 */
final class DrawableTarget extends c
{

	final LoadListener       callback;
	final GlideImageLoader loader;

	/**
	 * Constructor that takes a loadListener callback and the associated loader.
	 *
	 * @param loader   GlideImageLoader related with the target
	 * @param callback listener
	 */
	DrawableTarget(GlideImageLoader loader, LoadListener callback)
	{
		super();
		this.loader = loader;
		this.callback = callback;
	}

	/**
	 * Receives the loaded resource and passes it to the listener as a BitmapDrawable.
	 */
	@Override
	public final void a(Object resource)
	{
		BitmapDrawable result = (BitmapDrawable) resource;
		// A null listener is allowed; the result is then dropped.
		if (callback != null)
		{
			callback.onSuccess(result);
		}
	}

	/**
	 * Load failure is reported through onFailure when a listener is set.
	 */
	@Override
	public final void e()
	{
		if (callback != null)
		{
			callback.onFailure();
		}
	}
}
