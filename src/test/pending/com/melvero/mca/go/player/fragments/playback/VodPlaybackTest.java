package com.melvero.mca.go.player.fragments.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.melvero.mca.go.common.imageloader.GlideImageLoader;
import com.melvero.mca.go.common.playable.PlayableItem;
import com.melvero.mca.go.player.PlayerTestSupport;
import com.melvero.mca.gvpclient.EpgTestSupport;
import com.melvero.mca.gvpclient.model.type.MediaType;
import com.melvero.mca.player.MediaPlayerController;
import com.melvero.stub.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import pe.movistar.go.R;

/**
 * VOD playback as the app runs it for a rented movie (MOV109): the movie and its media fetched,
 * the media URLs, no resume point, no PIN, the mobile-data dialog accepted, purchase-and-play
 * (already rented), then the player plays through the DRM agent and the SDK stand-in and the VOD
 * heartbeat reaches the backend.
 */
@RunWith(RobolectricTestRunner.class) // under the app's own Application (PayTVApplication)
public class VodPlaybackTest {
    @Test
    public void rentedMoviePlaysAfterTheMobileDataDialog() throws Exception {
        Application app = EpgTestSupport.signIn();
        GlideImageLoader.init(app);
        PlayableItem item = new PlayableItem();
        item.itemId = 109;
        VodPlayerFragment fragment = VodPlayerFragment.newInstance(item, MediaType.MOVIE, "track", "ux");
        PlayerTestSupport.Host host = PlayerTestSupport.host(fragment);
        List<String> dialogs = PlayerTestSupport.runUntil(host, () -> {
            MediaPlayerController player = ReflectionHelpers.getField(fragment, "player");
            return player != null && player.isPlaying() && !BackendServer.receivedHeartbeats().isEmpty();
        });

        assertEquals(List.of(app.getString(R.string.dialog_message_player_mobile_connection_warning)), dialogs);
        MediaPlayerController player = ReflectionHelpers.getField(fragment, "player");
        assertTrue(player != null && player.isPlaying());
        assertEquals("109", BackendServer.receivedHeartbeats().get(0).get("movieid"));
    }
}
