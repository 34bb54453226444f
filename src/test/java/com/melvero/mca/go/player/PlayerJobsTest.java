package com.melvero.mca.go.player;

import static com.melvero.mca.start.StartDriver.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import com.melvero.mca.go.eventbus.dispatchers.ContentEventPoster;
import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.navigation.pages.PageId;
import com.melvero.mca.go.preferences.AppPreferences;
import com.melvero.mca.go.player.model.PlaybackTracks;
import com.melvero.mca.go.player.ui.CenterPlaybackControlView;
import com.melvero.mca.gvpclient.model.type.ProductType;
import com.melvero.mca.player.MediaPlayerController;
import com.melvero.stub.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import pe.movistar.go.R;

/**
 * VOD from the launcher: after sign-in, a movie's detail and its Play button open the VOD player past
 * the security gate.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerJobsTest {
    private PlayerTestSupport player;

    @Before
    public void signIn() throws Exception {
        player = PlayerTestSupport.signIn("MOV103", "MOV109");
    }

    @After
    public void stop() {
        player.app.stop();
    }

    /** On Wi-Fi (the detail plays on mobile data only where the backend allows it), the movie's detail (opened as a cover opens it), then its Play button. */
    private void play(long movie) {
        ConnectivityManager cm = (ConnectivityManager) player.app.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        player.app.awaitCondition(d -> AppPreferences.isPlayerSecure(d.app));
        ContentEventPoster.postProductEvent(movie, "", ProductType.MOVIE, "", "", AnalyticsEvent2.UNKNOWN);
        String play = player.app.app.getString(R.string.play_vod);
        player.app.awaitCondition(d -> find(d.current.getWindow().getDecorView(), play) != null);
        View button = find(player.app.current.getWindow().getDecorView(), play);
        while (!button.isClickable()) {
            button = (View) button.getParent();
        }
        button.performClick();
    }

    /**
     * A clear movie whose catalogue subtitles reach the player plays (the client keys related contents by
     * their pid digits, so STL1/STL2 reach it only for a movie without the actors PER1/PER2); its heartbeat
     * reaches the backend; English audio chosen.
     */
    @Test
    public void movieFromItsDetailPlaysAndTakesTheChosenAudio() {
        play(103);
        player.run(() -> player.vod() != null && player.vod().isPlaying() && !BackendServer.receivedHeartbeats().isEmpty());
        assertTrue(player.vod().isPlaying());
        assertEquals("103", BackendServer.receivedHeartbeats().get(0).get("movieid"));

        View button = player.app.current.findViewById(R.id.player_controls_subtitles_button);
        button.performClick();
        View controls = button;
        while (!controls.getClass().getSimpleName().equals("BottomPlaybackControlView")) {
            controls = (View) controls.getParent();
        }
        PopupWindow popup = ReflectionHelpers.getField(ReflectionHelpers.getField(controls, "subtitlesHelper"), "popupWindow");
        assertTrue(popup.isShowing());
        assertEquals(List.of("Audio", "Spanish", "English"), PlayerTestSupport.texts(popup.getContentView()).subList(0, 3));
        assertTrue(PlayerTestSupport.texts(popup.getContentView()).toString(), PlayerTestSupport.texts(popup.getContentView()).contains("Espanol"));
        View english = find(popup.getContentView(), "English");
        while (!english.isClickable()) {
            english = (View) english.getParent();
        }
        english.performClick();
        player.app.step();
        PlaybackTracks tracks = ReflectionHelpers.getField(player.fragment(PageId.PLAY_VOD), "trackSelection");
        assertEquals("eng", tracks.getAudioCodeTrackSelected());
    }

    /** Sent to the background and brought back, the movie plays on; played to its end, its player closes. */
    @Test
    public void movieGoesOnAfterTheBackgroundAndClosesAtItsEnd() {
        play(103);
        player.run(() -> player.vod() != null && player.vod().isPlaying());
        MediaPlayerController vod = player.vod();
        player.app.controller.pause().stop();
        player.app.step();
        assertTrue(vod.isPrepared());
        player.app.controller.restart().resume();
        player.app.step();
        assertNotNull(player.fragment(PageId.PLAY_VOD));
        assertTrue(vod.isPlaying());

        vod.seekTo(vod.getDuration() - 1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        player.app.step();
        assertNull(player.fragment(PageId.PLAY_VOD));
    }

    /** A protected movie: the licence request goes to the backend's DRM issuer, which refuses; the app's DRM message. */
    @Test
    public void protectedMovieEndsInTheLicenceRefusal() {
        play(109);
        player.run(() -> player.shows(R.string.player_incompatible_drm_ui));
        assertTrue(player.shows(R.string.player_incompatible_drm_ui));
        assertTrue(!player.vod().isPlaying());
    }

    /** The center controls' buttons, shown as they are laid out, take a tap before a player mode is set. */
    @Test
    public void centerControlsTakeATapBeforeAModeIsSet() {
        CenterPlaybackControlView controls = new CenterPlaybackControlView(player.app.current);
        View center = controls.findViewById(R.id.player_controls_center_button);
        assertTrue(center.performClick());
        assertTrue(controls.findViewById(R.id.player_controls_left_button).performClick());
        assertTrue(controls.findViewById(R.id.player_controls_right_button).performClick());
        assertEquals(View.VISIBLE, center.getVisibility());
    }
}
