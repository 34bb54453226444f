/*
 * Callbacks for stop, error and two analytics reporting points of playback.
 */
package com.melvero.mca.player;

public interface PlayerEventListener {

	void onStop();

	void sendAnalyticsJoin();

	void onError();

	void sendAnalyticsPlaying();
}
