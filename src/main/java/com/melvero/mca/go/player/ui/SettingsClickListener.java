/*
 * Posts a new OnClickVolumeButtonEvent on the default EventBus for each tap and leaves the
 * response to that event's subscribers.
 */
package com.melvero.mca.go.player.ui;

import android.view.View;

import org.greenrobot.eventbus.EventBus;

import com.melvero.mca.go.player.eventbus.events.playbackcontrol.OnClickVolumeButtonEvent;

final class SettingsClickListener implements View.OnClickListener {

	final BottomPlaybackControlView owner;
	
	SettingsClickListener(BottomPlaybackControlView owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View view) {
		
		EventBus.getDefault().post(new OnClickVolumeButtonEvent());
	}
}
