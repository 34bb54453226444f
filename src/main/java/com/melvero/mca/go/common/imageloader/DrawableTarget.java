package com.melvero.mca.go.common.imageloader;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * DrawableTarget.
 * <p/>
 * This Target will load the image into a BitmapDrawable.
 */
final class DrawableTarget extends SimpleTarget<Drawable>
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
	public final void onResourceReady(Drawable resource, Transition<? super Drawable> transition)
	{
		if (!(resource instanceof BitmapDrawable))
		{
			onLoadFailed(null);
			return;
		}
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
	public final void onLoadFailed(Drawable errorDrawable)
	{
		if (callback != null)
		{
			callback.onFailure();
		}
	}
}
