/*
 * Turns vertical swipes on the live player into channel changes. Every touch first clears the
 * view's channel state. On touch-down, the player UI is shown and the start height is recorded. On
 * lift, a move of more than 75 pixels picks a neighbouring channel, sets its id on the view at
 * once and posts a task one second later. A shorter move posts a previous event.
 */
package com.melvero.mca.go.player.ui;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.go.player.events.PlayerEventDispatcher;
import com.melvero.mca.go.player.eventbus.events.ShowPlayerUIEvent;

final class LivePlayerTouchListener implements View.OnTouchListener {
	
	final LivePlayerView owner;
	
	public LivePlayerTouchListener(LivePlayerView owner) {
		super();
		this.owner = owner;
	}
	
    /**
     * These are kept as fields because the down and up heights arrive in separate onTouch calls.
     */
    private float downY;
    private float upY;
    
	@Override
	public final boolean onTouch(View view, MotionEvent m) {
		String msg;
		//keep the parent from intercepting the touch events
    	if (view.getParent() != null)
    		view.getParent().requestDisallowInterceptTouchEvent(true);

		owner.clearChannelState();

		switch (m.getAction()) {

		case MotionEvent.ACTION_DOWN:
			EventBus.getDefault().post(new ShowPlayerUIEvent());
			downY = m.getY();
			return true;
			
		case MotionEvent.ACTION_UP:
			
		    upY = m.getY();
			
			// This is positive when the finger moved up. For example, down at 400 and up at 250
			// gives 150, so the previous channel is used; down at 250 and up at 400 gives -150, so
			// the next channel is used.
			float deltaY = downY - upY;

			msg = "[LivePlayerDetector.onTouch] " + (deltaY);

			if (Math.abs(deltaY) > 75) {
				
				PlayerEventDispatcher.postStart();

				owner.cancelHide();
				
				LiveChannel currentChannel = owner.getCurrentChannel();
				
				LiveChannel channel = null;
				
				if (deltaY < 0) {
					channel = owner.getNextChannel();
				}
				
				if (deltaY > 0) {
					channel = owner.getPreviousChannel();
				}

				if (channel != null) {

					msg = "[LivePlayerDetector.onTouch] swipe update ui to" + channel;

					owner.setChannelId(channel.id);

					// A new handler and task are stored on the view for each swipe; after 1000 ms
					// the task gets both the new channel and the one shown before.
					owner.handler = new Handler();

					owner.hideTask = new LiveSwipeRunnable(this, channel, currentChannel);

					owner.handler.postDelayed(owner.hideTask, 1000);
				}
				
				return true;

			} else {

				msg = "[LivePlayerDetector.onTouch] " + ":Swipe was only " + Math.abs(deltaY) + " long, need at least 75";
				
				PlayerEventDispatcher.postPrevious();
				
				return false;
			}
		default:
			return false;
		}
	}
}
