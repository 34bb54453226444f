package com.melvero.mca.go.common.imageloader;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.melvero.mca.go.common.networkimage.CustomGlideModule;

import java.io.File;

/**
 * Glide Image Loader implementation.
 * This class is a singleton (not synchronized).
 * <p/>
 * Basic example of flow.
 * <p>
 * <h2>Creation</h2>
 * First init the Loader.
 * <pre>
 * {@code
 *        &#064;Override
 *        protected final void onCreate(Bundle savedInstanceState) {
 *         super.onCreate(savedInstanceState);
 *
 *          GlideImageLoader.init(this);
 *        }
 * }
 * </pre>
 * </p>
 * <p>
 * <h2>Usage</h2>
 * <pre>
 * {@code
 * &#064;Override
 *protected void onResume()
 *{
 *&#09;ImageOptions options = new ImageOptionsImpl().withDefaultDiskCache().tint(getResources().getColor(R.color.carbon));
 *&#09;mHandle = getInstance().load(imageUrl, this, options);
 *}
 * </pre>
 * </p>
 */
public final class GlideImageLoader implements ImageLoader
{
	public static ImageLoader instance;

	private static final String TAG = ImageLoader.class.getSimpleName();

	public static void init(Context context)
	{
		// A second init call keeps the first instance and ignores the new context.
		if (instance == null)
		{
			// Glide is set up with the app's module (disk cache, OkHttp stack) before its first use.
			CustomGlideModule module = new CustomGlideModule();
			GlideBuilder builder = new GlideBuilder();
			module.applyOptions(context, builder);
			Glide.init(context, builder);
			Glide glide = Glide.get(context);
			module.registerComponents(context, glide, glide.getRegistry());
			instance = new GlideImageLoader(context.getApplicationContext());
		}
	}

	public static ImageLoader getInstance()
	{
		if (instance == null)
		{
			// Calling getInstance before init throws, so init must run first.
			throw new IllegalStateException("It´s needed to initialize the ImageLoader properly before use it");
		}

		return instance;
	}


	private Context context;


	private GlideImageLoader(Context context)
	{
		this.context = context;
	}

	@Override
	public final void clear(LoadHandle handle)
	{
		String logMessage = TAG + " clear " + handle;
		// The handle must be a TargetHandle from this loader's load, otherwise the cast throws.
		Glide.with(context).clear(((TargetHandle) handle).target);
	}

	@Override
	public final void load(String url, LoadListener<BitmapDrawable> listener)
	{
		load(url, listener, null);
	}

	@Override
	public final LoadHandle load(String url, LoadListener<BitmapDrawable> listener, ImageOptions imageOptions)
	{
		String logMessage = TAG + " load " + url;
		// A fresh target per call, so each load returns its own handle for clear.
		DrawableTarget target = new DrawableTarget(this, listener);
		if (imageOptions != null)
		{
			// build must return a RequestOptions, so options are expected to be ImageOptionsImpl.
			Glide.with(context).load(url).apply((RequestOptions) imageOptions.build()).into(target);
		}
		else
		{
			Glide.with(context).load(url).into(target);
		}
		return new TargetHandle(target);
	}

	@Override
	public final void loadOnly(String url, LoadListener<File> listener)
	{
		String logMessage = TAG + " loadOnly " + url;
		// Requests the downloaded file rather than a decoded drawable, and returns no handle, so
		// this load cannot be cleared.
		Glide.with(context).downloadOnly().load(url).into(new FileTarget(this, listener));
	}
}
