/*
 * Wraps the Glide target of one load so the loader can later clear it.
 */
package com.melvero.mca.go.common.imageloader;

import com.bumptech.glide.request.target.Target;

public final class TargetHandle implements LoadHandle<Target<?>>
{
	final Target<?> target;

	public TargetHandle(Target<?> target)
	{
		this.target = target;
	}
}
