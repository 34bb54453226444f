/*
 * Wraps a Context so that every resource lookup through it goes to an OverrideResources built from
 * the base context's assets, display metrics and configuration.
 */
package com.melvero.mca.go.localization2;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

public final class ResourceContextWrapper extends ContextWrapper {

	private OverrideResources overrideResources = null;

	public ResourceContextWrapper (Context base) {
		super(base);

		Resources defaultResources = base.getResources();
		overrideResources = new OverrideResources(this, defaultResources.getAssets(), defaultResources.getDisplayMetrics(), defaultResources.getConfiguration());
	}

	/**
	 * Always returns the override instance, never the base resources.
	 */
	@Override
	public final Resources getResources() {
		return overrideResources;
	}

}
