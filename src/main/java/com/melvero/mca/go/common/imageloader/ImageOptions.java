package com.melvero.mca.go.common.imageloader;

/**
 * Standard options of the basic {@link ImageLoader}
 */
public interface ImageOptions<T>
{
	/**
	 * Returns the options so calls can be chained; build gives the library-specific request
	 * options.
	 */
	ImageOptions tint(int color);
	T build();
}
