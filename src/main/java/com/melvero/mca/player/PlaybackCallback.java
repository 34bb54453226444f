package com.melvero.mca.player;

/**
 * Callbacks for the DRM and lifecycle stages of playback.
 */
public interface PlaybackCallback {

	void onDrmPrepared();

	void onDrmInit(int status);

	void onStart();

	void onPause();

	void onResume();

	void onRelease();

	void onDestroy();
}
