/*
 * Collects a disk cache strategy and a tint color through chained setters, then build turns them
 * into Glide RequestOptions, which the loader casts back when applying them.
 */
package com.melvero.mca.go.common.imageloader;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public final class ImageOptionsImpl implements ImageOptions
{
	private DiskCacheStrategy diskCacheStrategy;
	private int tintColor;

	public final ImageOptions withDefaultDiskCache()
	{
		diskCacheStrategy = DiskCacheStrategy.ALL;
		return this;
	}

	@Override
	public final ImageOptions tint(int color)
	{
		this.tintColor = color;
		return this;
	}

	@Override
	public final Object build()
	{
		RequestOptions options = new RequestOptions();
		if (this.diskCacheStrategy != null)
		{
			options = options.diskCacheStrategy(this.diskCacheStrategy);
		}
		// A tint of 0 counts as unset, so no TintTransformation is added for it.
		if (this.tintColor != 0)
		{
			TintTransformation transformation = new TintTransformation();
			transformation.tintColor = tintColor;
			options = options.transform(transformation);
		}
		return options;
	}
}
