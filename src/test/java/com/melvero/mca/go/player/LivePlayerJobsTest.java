package com.melvero.mca.go.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.melvero.mca.go.eventbus.dispatchers.MediaEventPoster;
import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.gvpclient.catalog.EpgManager;
import com.melvero.stub.backend.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import pe.movistar.go.R;

/**
 * Live from the launcher: after sign-in and the home screen's channel sync, a channel's play
 * (MediaEventPoster.postMediaEvent, as the guide's cover and the live detail post it) opens the
 * live player past the security gate.
 */
@RunWith(RobolectricTestRunner.class)
public class LivePlayerJobsTest {
    private PlayerTestSupport player;

    @After
    public void stop() {
        player.app.stop();
    }

    @Test
    public void channelPlaysShowsItsMiniguideBeatsAndIsKickedOut() throws Exception {
        player = PlayerTestSupport.signIn();
        player.app.awaitCondition(d -> !EpgManager.getInstance(d.app).getDatabase().getStreams(1).isEmpty());
        MediaEventPoster.postMediaEvent(1, "track", "ux", AnalyticsEvent2.PLAYER_PLAY);
        player.run(() -> player.live() != null && player.live().isPlaying()
                && player.live().getAvailableTracks().size() > 0 && !BackendServer.receivedHeartbeats().isEmpty());
        assertTrue(player.dialogs.contains(player.app.app.getString(R.string.dialog_message_player_mobile_connection_warning)));
        assertTrue(player.live().isPlaying());
        assertTrue(player.live().getAvailableTracks().size() > 0);
        assertEquals("1", BackendServer.receivedHeartbeats().get(0).get("channelid"));

        // a tap on the picture shows the mini-guide (no programme is known: the app's placeholder title)
        View miniguide = player.app.current.findViewById(R.id.widget_miniguide);
        assertFalse(miniguide.isShown());
        View picture = miniguide;
        while (!picture.getClass().getSimpleName().equals("LivePlayerView")) {
            picture = (View) picture.getParent();
        }
        picture.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 300, 0));
        picture.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 100, 300, 0));
        player.app.step();
        assertTrue(miniguide.isShown());
        assertTrue(PlayerTestSupport.texts(miniguide).contains(player.app.app.getString(R.string.unavailable_info_one_line)));

        // the backend answers the next beat with a kick-out: the player stops with the app's message
        BackendServer.setHeartbeatKickOut(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(300));
        player.run(() -> player.shows(R.string.player_error_heartbeat_kickout));
        assertTrue(player.shows(R.string.player_error_heartbeat_kickout));
        assertFalse(player.live().isPlaying());
        assertEquals(2, BackendServer.receivedHeartbeats().size());
    }
}
