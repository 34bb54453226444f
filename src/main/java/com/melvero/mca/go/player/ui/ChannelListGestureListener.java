/*
 * Reacts to gestures on the channel list. Every touch-down cancels the queued scroll task,
 * switches to the opened background colour if the list was closed, posts a mute event and opens
 * the list. Scrolling also posts mute.
 */
package com.melvero.mca.go.player.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.melvero.mca.go.player.events.PlayerEventDispatcher;

import pe.movistar.go.R;

public class ChannelListGestureListener extends GestureDetector.SimpleOnGestureListener {
	
    private final String tag = ChannelListGestureListener.class.getSimpleName();
	
    final ChannelListView owner;
    
	public ChannelListGestureListener(ChannelListView owner) {
		super();
		this.owner = owner;
	}
	
	@Override
   	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		String msg = "[" + tag + ".onScroll]";
		
		boolean result = super.onScroll(e1, e2, distanceX, distanceY);
		PlayerEventDispatcher.postMute();
		
		return result;
	}
	
    @Override
    public boolean onDown(MotionEvent e) {
    	String msg = "[" + tag + ".onDown]";
    	
    	// Removing the queued task keeps it from firing while the user is touching the list; the
    	// touch listener queues it again when the finger lifts.
    	owner.mainHandler.removeCallbacks(owner.scrollRunnable);		

		if (!owner.isOpened) 
			owner.setBackgroundColor(owner.getResources().getColor(R.color.background_channel_list_opened));

		PlayerEventDispatcher.postMute();
		owner.open();
    	
        return super.onDown(e);
    }
}
