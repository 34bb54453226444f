package com.melvero.mca.player;

import com.melvero.mca.media.model.type.PlayerErrorType;

/**
 * Player event notification
 *
 */
public interface PlayerListener {
    void onLicenseStart();
    void onStreamQualityChanged(final int quality);
    /**
     * The errorLabel flag is passed through unchanged from UiDispatcher.notifySelectedVideoUrlChanged.
     */
    void onSelectedVideoUrlChanged(final int code,final String message,boolean errorLabel);
    void onPlaybackError(PlayerErrorType errorType,final String message, boolean error, String infoPurchase);
    void onRightsResult(boolean rightsGranted);
    void onBufferingEnd();
    void onBufferingStart(boolean audioChangeInProgress);
    void onDrmEnd();
    void onPrepareStart();
    /**
     * Also called when updatePlayback finds the player prepared, since it calls notifyPrepared.
     */
    void onPrepared();
    void onDrmStart();
    void onMobileNetwork();
    void onWifiNetwork();
    void onStop();
    void onRenderStart();
    void onLiveSeekable();
    void onSeekComplete();

}
