/*
 * Clears the activity's castOverlay reference when the cast introductory overlay is dismissed. It
 * reaches the activity through the runnable that built the overlay.
 */
package com.melvero.mca.go.common.activities;

import com.google.android.gms.cast.framework.IntroductoryOverlay;

final class BaseActivityOverlayDismissListener implements IntroductoryOverlay.OnOverlayDismissedListener {
	final BaseActivityOverlayRunnable parent;
	BaseActivityOverlayDismissListener(BaseActivityOverlayRunnable parent) {
		this.parent = parent;
	}
	@Override
	public final void onOverlayDismissed() {
		parent.activity.castOverlay = null;
	}
}
