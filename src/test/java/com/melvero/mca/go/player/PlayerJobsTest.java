package com.melvero.mca.go.player;

import static com.melvero.mca.start.StartDriver.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.PopupWindow;

import com.melvero.mca.go.common.playable.PlayableItem;
import com.melvero.mca.go.eventbus.dispatchers.MediaEventPoster;
import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.navigation.pages.PageId;
import com.melvero.mca.go.player.model.PlaybackTracks;
import com.melvero.mca.gvpclient.model.type.MediaType;
import com.melvero.stub.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import pe.movistar.go.R;

/**
 * VOD from the launcher: after sign-in, the play a movie's detail posts (VodDetailFragment's
 * MediaEventPoster.postMediaDetail) opens the VOD player past the security gate.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerJobsTest {
    private PlayerTestSupport player;

    @Before
    public void start() throws Exception {
        player = PlayerTestSupport.start();
    }

    @After
    public void stop() {
        player.app.stop();
    }

    private void play(long movie) {
        PlayableItem item = new PlayableItem();
        item.itemId = movie;
        MediaEventPoster.postMediaDetail(item, MediaType.MOVIE, "track", "ux", AnalyticsEvent2.UNKNOWN);
    }

    /** A clear movie plays after the mobile-data dialog, its heartbeat reaches the backend; English audio chosen. */
    @Test
    public void movieFromItsDetailPlaysAndTakesTheChosenAudio() {
        BackendServer.grantRight("SUB2"); // Movies Plus
        player.app.signInFromLauncher();
        play(101);
        player.run(() -> player.vod() != null && player.vod().isPlaying() && !BackendServer.receivedHeartbeats().isEmpty());
        assertEquals(List.of(player.app.app.getString(R.string.dialog_message_player_mobile_connection_warning)), player.dialogs);
        assertTrue(player.vod().isPlaying());
        assertEquals("101", BackendServer.receivedHeartbeats().get(0).get("movieid"));

        View button = player.app.current.findViewById(R.id.player_controls_subtitles_button);
        button.performClick();
        View controls = button;
        while (!controls.getClass().getSimpleName().equals("BottomPlaybackControlView")) {
            controls = (View) controls.getParent();
        }
        PopupWindow popup = ReflectionHelpers.getField(ReflectionHelpers.getField(controls, "subtitlesHelper"), "popupWindow");
        assertTrue(popup.isShowing());
        assertEquals(List.of("Audio", "Spanish", "English"), PlayerTestSupport.texts(popup.getContentView()).subList(0, 3));
        View english = find(popup.getContentView(), "English");
        while (!english.isClickable()) {
            english = (View) english.getParent();
        }
        english.performClick();
        player.app.step();
        PlaybackTracks tracks = ReflectionHelpers.getField(player.fragment(PageId.PLAY_VOD), "trackSelection");
        assertEquals("eng", tracks.getAudioCodeTrackSelected());
    }

    /** A protected movie: the licence request goes to the backend's DRM issuer, which refuses; the app's DRM message. */
    @Test
    public void protectedMovieEndsInTheLicenceRefusal() {
        BackendServer.grantRight("MOV109"); // rented
        player.app.signInFromLauncher();
        play(109);
        player.run(() -> player.shows(R.string.player_incompatible_drm_ui));
        assertTrue(player.shows(R.string.player_incompatible_drm_ui));
        assertTrue(!player.vod().isPlaying());
    }
}
