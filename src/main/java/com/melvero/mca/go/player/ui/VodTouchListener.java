/*
 * Handles touches on the VoD player view: each event keeps the parent from taking the gesture, and
 * a press posts a previous event.
 */
package com.melvero.mca.go.player.ui;

import android.view.MotionEvent;
import android.view.View;

import com.melvero.mca.go.player.events.PlayerEventDispatcher;

// Touch listener of VoDPlayerView that keeps the parent from intercepting the gesture
final class VodTouchListener implements View.OnTouchListener
{
	final VoDPlayerView playerView;

	VodTouchListener( VoDPlayerView playerView )
	{
		this.playerView = playerView;
	}


	VodTouchListener( VoDPlayerView playerView, byte marker )
	{
		this( playerView );
	}


	@Override
	public final boolean onTouch( View view, MotionEvent event )
	{
		// This runs for every action, not only the press, so a parent scroll container never takes
		// over mid-gesture.
		view.getParent().requestDisallowInterceptTouchEvent( true );

		if ( event.getAction() == MotionEvent.ACTION_DOWN )
		{
			PlayerEventDispatcher.postPrevious();
		}

		// Returning true consumes the event, so the moves and the release that follow the press
		// keep arriving here.
		return true;
	}
}
