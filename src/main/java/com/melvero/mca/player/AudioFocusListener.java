/*
 * Receives audio focus changes on behalf of a MediaPlayerController; the handler keeps the
 * controller reference but ignores every focus change.
 */
package com.melvero.mca.player;

import android.media.AudioManager;

/**
 * Audio focus change listener
 *
 */
final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    final MediaPlayerController player;

    AudioFocusListener(final MediaPlayerController player) {
        this.player = player;
    }

    @Override
    public final void onAudioFocusChange(final int focusChange) {
    }
}
