package com.melvero.mca.player;

/**
 * Callbacks for the buffering, bitrate, rendering, seek and licence events of playback.
 */
public interface PlaybackCallback {

	void onBufferingEnd();

	void onBitrateChanged(int bitrate);

	void onBufferingStart();

	void onRenderStart();

	void onLiveSeekable();

	void onLicenseStart();

	void onSeekComplete();
}
