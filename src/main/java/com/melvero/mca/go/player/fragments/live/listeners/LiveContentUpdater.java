/*
 * Turns a cast content conflict into a bus event: live content is forwarded to the player as a
 * new-content event, and anything else closes the player. Cancelling the conflict posts a
 * play-content event on the default EventBus, so playback of the current content goes on.
 */
package com.melvero.mca.go.player.fragments.live.listeners;

import com.melvero.mca.go.eventbus.dispatchers.EventPoster;
import com.melvero.mca.go.player.events.PlayerEventDispatcher;
import com.melvero.mca.go.player.eventbus.events.cast.CCPlayContentEvent;
import com.melvero.mca.go.player.eventbus.events.cast.CCNewContentEvent;
import com.melvero.mca.go.player.support.CastConflictListener;
import com.melvero.mca.go.player.support.JsonUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Maneja los conflictos de contenido
 */
public class LiveContentUpdater implements CastConflictListener {

    public static final String TAG = "a";

    @Override
    public final void onCastContentConflict(final String msgTitle, final int operationId, final String contentType) {
        final String LOG_TAG = "[onUpdatePlayerWithNewContent]: ";


        // contentType must not be null, or the equals call throws. A value of "live" posts the
        // new-content event with the title and operation id unchanged, and every other value falls
        // through to the close event.
        if (contentType.equals("live") && !contentType.equals(JsonUtils.defaultString)){
        	PlayerEventDispatcher.postEvent(new CCNewContentEvent(msgTitle, operationId, contentType));
        }
        else {
            EventPoster.postCloseEvent();
        }
    }

    @Override
    public final void onCastConflictCancelled() {
        // Cancelling does not post a new-content event and does not close the player.
        EventBus.getDefault().post(new CCPlayContentEvent());
    }
}
