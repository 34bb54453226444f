/*
 * Sends raw touches on the channel list to its gesture detector after stopping parent views from
 * intercepting them. When the finger lifts, it also queues the list's scroll task and posts a mute
 * event.
 */
package com.melvero.mca.go.player.ui;

import android.view.MotionEvent;
import android.view.View;

import com.melvero.mca.go.player.events.PlayerEventDispatcher;

final class ChannelListTouchListener implements View.OnTouchListener {
	
	final ChannelListView owner;
	
	ChannelListTouchListener(ChannelListView owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		//keep the parent from intercepting the touch events
    	if (view.getParent() != null)
    		view.getParent().requestDisallowInterceptTouchEvent(true);

    	if (event.getAction() == MotionEvent.ACTION_UP) {
    		ChannelListView.postScrollRunnable(owner);
    		PlayerEventDispatcher.postMute();
    	}

    	// The detector's result is returned, so the touch counts as consumed only when the
    	// detector handles it.
    	return owner.gestureDetector.onTouchEvent(event);
	}
}
