/*
 * Runnable that builds the cast introductory overlay on the activity's media route menu item,
 * stores it in castOverlay and shows it.
 */
package com.melvero.mca.go.common.activities;

import com.google.android.gms.cast.framework.IntroductoryOverlay;

import pe.movistar.go.R;

final class BaseActivityOverlayRunnable implements Runnable {
	final BaseActivity activity;
	BaseActivityOverlayRunnable(BaseActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void run() {
		IntroductoryOverlay.Builder builder = new IntroductoryOverlay.Builder(activity, activity.mediaRouteMenuItem);
		// setSingleTime limits the overlay to being shown once. The dismiss listener later sets
		// castOverlay back to null.
		activity.castOverlay = builder
				.setTitleText(R.string.cast_ftu)
				.setSingleTime()
				.setOnOverlayDismissedListener(new BaseActivityOverlayDismissListener(this))
				.build();
		activity.castOverlay.show();
	}
}
