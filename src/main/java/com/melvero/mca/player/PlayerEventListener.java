package com.melvero.mca.player;

/**
 * Basic playback state notifications.
 */
public interface PlayerEventListener {

	void onStop();

	void onReady();

	void onError();

	void onSeekDone();
}
