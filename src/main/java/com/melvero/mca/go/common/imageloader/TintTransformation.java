/*
 * Glide bitmap transformation that tints the decoded bitmap through ScreenUtils; the tint color
 * also feeds the disk cache key, equality and hash, so Glide can tell different tints apart.
 */
package com.melvero.mca.go.common.imageloader;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.melvero.mca.go.common.helpers.ScreenUtils;

import java.security.MessageDigest;

/**
 * Tint transformation for Glide
 */
public class TintTransformation extends BitmapTransformation
{
	private static final String CANONICAL_NAME = TintTransformation.class.getCanonicalName();
	private static final String SIMPLE_NAME    = TintTransformation.class.getSimpleName();
	int tintColor = Integer.MAX_VALUE;

	@Override
	protected final Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight)
	{
		String logMessage = "[transform] tint to " + this.tintColor + " source=" + source + " " + this;
		Bitmap result;
		// Integer.MAX_VALUE means no tint was set
		if (Integer.MAX_VALUE != this.tintColor)
		{
			result = ScreenUtils.tintBitmap(source, this.tintColor);
		}
		else
		{
			result = source;
		}
		return result;
	}

	@Override
	public final void updateDiskCacheKey(MessageDigest digest)
	{
		// Each tint gets its own cache entry: a color of -1 digests the bytes of "tint-1".
		digest.update(("tint" + tintColor).getBytes());
	}

	/**
	 * Equality and hash rest only on tintColor, matching the cache key, so two instances with the
	 * same tint are interchangeable to Glide.
	 */
	@Override
	public boolean equals(Object o)
	{
		return o instanceof TintTransformation && this.tintColor == ((TintTransformation) o).tintColor;
	}

	@Override
	public int hashCode()
	{
		return CANONICAL_NAME.hashCode() + Integer.valueOf(this.tintColor).hashCode();
	}

	@Override
	public String toString()
	{
		return super.toString() + "[tint=" + this.tintColor + "] (" + hashCode() + ")";
	}
}
