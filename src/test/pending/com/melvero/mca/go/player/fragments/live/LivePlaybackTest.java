package com.melvero.mca.go.player.fragments.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.melvero.mca.go.common.imageloader.GlideImageLoader;
import com.melvero.mca.go.player.PlayerTestSupport;
import com.melvero.mca.go.player.fragments.live.presenter.LivePlayerPresenter;
import com.melvero.mca.gvpclient.EpgTestSupport;
import com.melvero.mca.gvpclient.catalog.EpgManager;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;
import com.melvero.mca.player.MediaPlayerController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import pe.movistar.go.R;

/**
 * Live playback as the app runs it: the EPG synced from the backend stand-in, the live player
 * opened on channel 1, the mobile-data dialog accepted, then the channel's stream (from the EPG
 * database) opened through the DRM agent and the player SDK stand-in until it plays.
 */
@RunWith(RobolectricTestRunner.class) // under the app's own Application (PayTVApplication)
public class LivePlaybackTest {
    @Test
    public void channelFromTheEpgPlaysAfterTheMobileDataDialog() throws Exception {
        Application app = EpgTestSupport.signIn();
        GlideImageLoader.init(app);
        boolean[] synced = new boolean[1];
        EpgManager.getInstance(app).startEpgSync(new GvpRequestListener<List<Long>>() {
            @Override
            public void onSuccess(List<Long> ids) {
                synced[0] = true;
            }

            @Override
            public void onFailure(NetworkRequestException e) {
                throw new AssertionError(e);
            }
        });
        EpgTestSupport.await(() -> synced[0]);

        LivePlayerFragment fragment = LivePlayerFragment.newInstance(1, "track", "ux", -1);
        PlayerTestSupport.Host host = PlayerTestSupport.host(fragment);
        LivePlayerPresenter presenter = ReflectionHelpers.getField(fragment, "presenter");
        List<String> dialogs = PlayerTestSupport.runUntil(host,
                () -> presenter.castStrategy.player != null && presenter.castStrategy.player.isPlaying());

        assertEquals(List.of(app.getString(R.string.dialog_message_player_mobile_connection_warning)), dialogs);
        MediaPlayerController player = presenter.castStrategy.player;
        assertTrue(player != null && player.isPlaying());
        assertTrue(player.getAvailableTracks().size() > 0);
    }
}
