package com.melvero.mca.player;

import android.util.Log;
import android.view.SurfaceHolder;

/**
 * Surface view callback
 *
 */
final class SurfaceCallback implements SurfaceHolder.Callback {
    final MediaPlayerController player;

    SurfaceCallback(final MediaPlayerController player) {
        this.player = player;
    }

    @Override
    public final void surfaceCreated(final SurfaceHolder holder) {
        Log.i(MediaPlayerController.TAG, "[SurfaceHolder.Callback.surfaceCreated]");
        // The holder is stored before the checks below, so later display calls use the current
        // surface.
        player.surfaceHolder = holder;

        // Attach the new surface, then start the player unless it is paused.
        if (player.player != null) {
            player.player.setDisplay(player.surfaceView, player.surfaceHolder);
        }

        // A paused player stays paused when the surface is recreated.
        if (!player.isPaused()) {
            player.startPlayer();
        }
    }

    @Override
    public final void surfaceChanged(final SurfaceHolder holder, final int format, final int width, final int height) {
        Log.i(MediaPlayerController.TAG, "[SurfaceHolder.Callback.surfaceChanged] " + width + "x" + height);

        MediaPlayerController.applySurfaceSize(player, width, height);
    }

    @Override
    public final void surfaceDestroyed(final SurfaceHolder holder) {
        Log.i(MediaPlayerController.TAG, "[SurfaceHolder.Callback.surfaceDestroyed]");
        // Detaches the display so the player no longer renders to a destroyed surface, when a
        // player exists.
        if (player.player != null) {
            player.player.setDisplay(null, null);
        }
    }
}
