package com.melvero.mca.player;

import com.melvero.mca.media.model.type.PlayerErrorType;

/**
 * Main-thread callbacks for the results of player operations.
 */
public interface PlaybackEvents {

	void onFailed();

	/**
	 * The urlToPrepare argument carries the subtitle URL sent with the operation.
	 */
	void onDrmPrepared(boolean isPrepared, String urlToPrepare);

	void onStarted();

	boolean onRightsRequired(PlayerErrorType errorType, String statusMessage, String cause, boolean isOnline, String drmUUIDtarget);

	void onDrmReleased();

	/**
	 * The path is null when the download failed.
	 */
	void onSubtitleReady(String filePath);

	void onCompleted();

	void onBuffering(boolean isBuffering);

	void onSeeked();

	void onDrmInitResult(boolean isInited);
	
}
