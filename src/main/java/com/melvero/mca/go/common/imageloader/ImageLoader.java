package com.melvero.mca.go.common.imageloader;

import android.graphics.drawable.BitmapDrawable;

import java.io.File;

/**
 * Base interface of common image loader.
 * For more information about how it works and a base example go to {@link GlideImageLoader}.
 */
public interface ImageLoader
{

	/**
	 * Start an async image loading from the url with an optional ImageOptions. If you don't need options use instead {@link #load(String, LoadListener)}
	 * <p/>
	 * Make sure you call {@link #clear(LoadHandle)} when the loaded image is no longer needed.
	 * <p/>
	 * Example:
	 * <pre>
	 * {@code @Override}
	 * public void onDestroy()
	 * {
	 *&#009;&#009;GlideImageLoader.getInstance().clear(handle);
	 *&#009;}
	 * </pre>
	 *
	 * @param url      Url string to be loaded
	 * @param listener call back listener to response asynchronously
	 * @param options  Optional {@link ImageOptions} to apply for the load. If you don't need any option use {@link #load(String, LoadListener)} instead
	 * @return handle the Target that is loading async the image
	 */
	LoadHandle load(String url, LoadListener<BitmapDrawable> listener, ImageOptions options);

	/**
	 * Start an async image loading from the url with no options.
	 *
	 * @param url      Url string to be loaded
	 * @param listener call back listener to response asynchronously
	 */
	void load(String url, LoadListener<BitmapDrawable> listener);

	/**
	 * Cache a given image for later usage
	 *
	 * @param url      Url string to be downloaded
	 * @param listener call back listener that receives the downloaded file
	 */
	void loadOnly(String url, LoadListener<File> listener);


	/**
	 * Forget and cancel a load request for a given handle.
	 * This method doesn't remove the image from the disk cache.
	 *
	 * @param handle Handle assigned to the loading, returned by {@link #load(String, LoadListener, ImageOptions)}.
	 */
	void clear(LoadHandle handle);
}
