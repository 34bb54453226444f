package com.melvero.mca.go.common.imageloader;

import com.bumptech.glide.e.a.c;

/**
 * Wraps the target so ImageLoader.clear can find the request to cancel.
 */
public final class TargetHandle implements LoadHandle<c>
{
	final c target;

	public TargetHandle(c target)
	{
		this.target = target;
	}
}
