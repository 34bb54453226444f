/*
 * Opens the video-quality menu at the tapped view, but only when the owner has that menu and it
 * holds at least one entry.
 */
package com.melvero.mca.go.player.ui;

import android.view.View;

final class QualityButtonListener implements View.OnClickListener {

	final BottomPlaybackControlView owner;
	
	QualityButtonListener(BottomPlaybackControlView owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View view) {

		if (owner.qualityHelper != null && owner.qualityHelper.count() > 0) {
			owner.qualityHelper.showAt(view);
		}
	}
}
