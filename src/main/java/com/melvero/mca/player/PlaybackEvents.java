/*
 * Player event callbacks; the DRM init, prepare, release and subtitle callbacks are invoked on the
 * main thread by MainThreadHandler.
 */
package com.melvero.mca.player;

import com.melvero.mca.media.model.type.PlayerErrorType;

public interface PlaybackEvents {

	void onWaitingForLicense();

	void onDrmPrepared(boolean isPrepared, String urlToPrepare);

	void onPrepareStart();

	boolean onPlaybackError(PlayerErrorType errorType, String errorCode, String sourceUrl, boolean fatal, String message);

	void onDrmReleased();

	/**
	 * Receives null when the subtitle could not be obtained.
	 */
	void onSubtitleReady(String filePath);

	void onPrepared();

	void onRightsResult(boolean rightsGranted);

	void onCompleted();

	void onDrmInitResult(boolean isInited);
	
}
