package com.melvero.mca.go.common.imageloader;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

/**
 * FileTarget.
 * <p/>
 * This Target will load the file into disk to be used later
 */
final class FileTarget extends SimpleTarget<File>
{
	final LoadListener       callback;
	final GlideImageLoader loader;

	/**
	 * Constructor that takes a loadListener callback and the associated loader.
	 *
	 * @param loader   GlideImageLoader related with the target
	 * @param callback listener that receives the downloaded file
	 */
	FileTarget(GlideImageLoader loader, LoadListener callback)
	{
		super();
		this.loader = loader;
		this.callback = callback;
	}

	/**
	 * Called with the downloaded resource, which is expected to be a File.
	 */
	@Override
	public final void onResourceReady(File resource, Transition<? super File> transition)
	{
		File result = (File) resource;
		if (callback != null)
		{
			// A null or missing file counts as a failure, so onSuccess only ever gets a file that
			// exists on disk.
			if (result != null && result.exists())
			{
				callback.onSuccess(result);
			}
			else
			{
				callback.onFailure();
			}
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
