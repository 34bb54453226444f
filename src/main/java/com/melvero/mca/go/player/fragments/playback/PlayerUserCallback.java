/*
 * Waits for the user profile before VOD playback. On success it stores the user on the fragment
 * and starts playback. On error it shows the playback error, and tracks the error code only when
 * an exception object is present.
 */
package com.melvero.mca.go.player.fragments.playback;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.cache.listener.UserCallback;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

/**
 * Callback para la obtención del perfil del usuario
 */
final class PlayerUserCallback implements UserCallback {

    final VodPlayerFragment fragment;

    /**
     * Constructor
     */
    PlayerUserCallback(VodPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onError(NetworkRequestException exception) {
        // A null exception skips tracking but still shows the error.
        if (exception != null) {
            int ruleError = exception.getCode();
            fragment.trackEventWithCode(AnalyticsEvent2.PLAYER_ERROR_GVP, ruleError, "GetUser: " + exception.getMessage());
        }
        fragment.showPlaybackError();
    }

    @Override
    public final void onUserLoaded(User user) {
        // The user is assigned before startPlayback so it is already set when playback starts.
        fragment.user = user;
        fragment.startPlayback();
    }
}
