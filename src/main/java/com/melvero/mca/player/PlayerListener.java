package com.melvero.mca.player;

import com.melvero.mca.media.model.type.PlayerErrorType;

/**
 * Player event notification
 *
 */
public interface PlayerListener {
    void onPrepared();
    void onProgress(final int progress);
    /**
     * The errorLabel flag is passed through unchanged from UiDispatcher.notifyMessage.
     */
    void onMessage(final int code,final String message,boolean errorLabel);
    void onSourceChanged(PlayerErrorType errorType,final String message, boolean error, String infoPurchase);
    void onBuffering(boolean buffering);
    void onCompleted();
    void onFullscreenChanged(boolean isFullscreen);
    void onReleased();
    void onPlay();
    /**
     * Also called when playback completes, since notifyCompleted posts a PauseTask.
     */
    void onPause2();
    void onSeekStart();
    void onMobileNetwork();
    void onWifiNetwork();
    void onStop();
    void onRewind();
    void onForward();
    void onSeekTo();

}
