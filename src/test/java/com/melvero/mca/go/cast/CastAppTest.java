/*
 * Drives the whole app through StartDriver against the test backend with Cast enabled, and uses a
 * Cast device the Cast framework reports as found. Setup signs in, dismisses the Cast button's
 * first-use overlay, picks the device from the button's chooser and waits until CastManager
 * reports media ready. After that, each test starts playback from the app's screens or event bus.
 * It then checks what the device's RemoteMediaClient has loaded and its player state, and drives
 * pause and stop through the controller dialog that the Cast button opens while connected.
 */
package com.melvero.mca.go.cast;

import static com.melvero.mca.start.StartDriver.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.MediaRouteButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.melvero.mca.go.common.playable.PlayableItem;
import com.melvero.mca.go.home.activities.HomeActivity;
import com.melvero.mca.go.navigation.action.MediaAction;
import com.melvero.mca.go.player.fragments.live.LivePlayerFragment;
import com.melvero.mca.go.home.covers.LiveAdapter;
import com.melvero.mca.gvpclient.database.EpgDataSource;
import com.melvero.mca.gvpclient.model.type.MediaType;
import com.melvero.mca.gvpclient.model.type.MovieType;
import com.melvero.mca.start.StartDriver;
import com.melvero.stub.backend.BackendServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pe.movistar.go.R;

/**
 * Cast from the launcher: after sign-in a Cast device shows up, the Cast button's chooser connects
 * to it, a live channel / a movie goes to its media player, the controller dialog (the Cast
 * button's, while connected) shows what plays, pauses and stops it on the device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CastAppTest {
    private StartDriver app;
    private RemoteMediaClient device;

    @Before
    public void connect() throws Exception {
        // The backend's DEFAULTSETTINGS turn ENABLE_CHROMECAST on; the app creates CastManager
        // only after sign-in, which the wait below relies on.
        app = StartDriver.withBackend(StartDriver.data(d -> StartDriver.keyValue(d, "DEFAULTSETTINGS", "ENABLE_CHROMECAST", true)));
        // CastManager is a process-wide instance, so it is cleared so that one left over from a
        // previous test is not reused.
        CastManager.clear();
        BackendServer.grantRight("SUB1");
        BackendServer.grantRight("SUB2");
        shadowOf(app.app).grantPermissions(Manifest.permission.BLUETOOTH_ADMIN);
        HomeActivity home = app.signInFromLauncher();
        app.awaitCondition(d -> CastManager.getInstance() != null);
        CastContext cast = CastContext.getSharedInstance(home);
        // Any session still open is ended, so a tap on the Cast button opens the device chooser
        // rather than the controller.
        cast.getSessionManager().endCurrentSession(true);
        // Reports the device as found, which is what makes the Cast button and its first-use
        // overlay appear.
        cast.deviceFound(new CastDevice("tv-1", "Living room"));
        // the Cast button shows with its first-use overlay; a tap on the button offers the device
        app.awaitCondition(d -> find(d.current.getWindow().getDecorView(), d.current.getString(R.string.cast_ftu)) != null);
        find(app.current.getWindow().getDecorView(), app.current.getString(R.string.cast_ftu)).performClick();
        castButton(app.current.getWindow().getDecorView()).performClick();
        // Lets the main looper run so the chooser dialog is showing before its list is read.
        app.step();
        ListView devices = ((AlertDialog) app.dialog()).getListView();
        // The device list holds only the device reported above, at position 0.
        devices.performItemClick(devices.getChildAt(0), 0, 0);
        app.awaitCondition(d -> CastManager.getInstance().mediaReady);
        // Kept for state() and the media checks; it belongs to the session the chooser just
        // started.
        device = cast.getSessionManager().getCurrentCastSession().getRemoteMediaClient();
    }

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void liveChannelPlaysOnTheDeviceAndStops() {
        // right after sign-in: home's live row, the channel's detail, Watch live
        RecyclerView[] row = new RecyclerView[1];
        // A one-element array, because the lambda cannot assign a local. The wait ends once a
        // RecyclerView with a LiveAdapter has a view holder at position 0, that is, once the live
        // row is laid out.
        app.awaitCondition(d -> (row[0] = (RecyclerView) find(d.current.getWindow().getDecorView(), v -> v instanceof RecyclerView
                && ((RecyclerView) v).getAdapter() instanceof LiveAdapter && ((RecyclerView) v).findViewHolderForAdapterPosition(0) != null)) != null);
        long channel = ((LiveAdapter) row[0].getAdapter()).getItem(0).channelId;
        find(row[0].findViewHolderForAdapterPosition(0).itemView, View::hasOnClickListeners).performClick();
        String watch = app.app.getString(R.string.play_live);
        app.awaitCondition(d -> find(d.current.getWindow().getDecorView(), watch) != null);
        View play = find(app.current.getWindow().getDecorView(), watch);
        // The text found for Watch live may sit inside the view that holds the click listener, so
        // the loop climbs parents until one has a listener.
        while (!play.hasOnClickListeners()) {
            play = (View) play.getParent();
        }
        play.performClick();
        // Reads the same programme guide the app uses, so the expected channel title and current
        // programme come from the data rather than from constants.
        EpgDataSource epg = new EpgDataSource(app.app, (byte) 0);
        app.awaitCondition(d -> state() == MediaStatus.PLAYER_STATE_PLAYING);
        MediaInfo media = device.getMediaInfo();
        String program = epg.getCurrentProgram(channel).name;
        // A live channel is loaded with its channel id as the content id, for example channel 12
        // gives "12", with stream type LIVE and custom data type "live".
        assertEquals(String.valueOf(channel), media.getContentId());
        assertEquals(MediaInfo.STREAM_TYPE_LIVE, media.getStreamType());
        assertEquals(epg.getChannel(channel).name, media.getMetadata().getString(MediaMetadata.KEY_TITLE));
        assertEquals(program, media.getMetadata().getString(MediaMetadata.KEY_SUBTITLE));
        assertEquals("live", media.getCustomData().optString("type"));
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().contains("Casting to Living room"));

        // the player's Cast button opens the controller: the channel and its programme, no pause for live
        Fragment player = ((FragmentActivity) app.current).getSupportFragmentManager().findFragmentByTag("PLAY_LIVE");
        assertTrue(player instanceof LivePlayerFragment);
        castButton(player.getView()).performClick();
        app.step();
        assertTrue(app.dialogText(), app.dialogText().contains(media.getMetadata().getString(MediaMetadata.KEY_TITLE)) && app.dialogText().contains(program));
        // For live content the controller hides its play/pause button (INVISIBLE), so a channel
        // cannot be paused.
        assertEquals(View.INVISIBLE, app.dialog().findViewById(R.id.play_button_mediarouter_dialog).getVisibility());
        app.dialog().findViewById(R.id.stop_button_mediarouter_dialog).performClick();
        // Stop in the controller ends playback on the device, and the player state goes back to
        // IDLE.
        app.awaitCondition(d -> state() == MediaStatus.PLAYER_STATE_IDLE);
    }

    @Test
    public void movieGoesToTheDeviceAndTheControllerPausesAndStopsIt() {
        // the detail's play action for the movie
        PlayableItem movie = new PlayableItem();
        movie.itemId = 101;
        movie.title = "The Long Harbor";
        movie.movieType = MovieType.MOVIE;
        // Posting a MediaAction on the event bus starts playback the same way the detail screen's
        // play action does; while connected, it goes to the device.
        EventBus.getDefault().post(new MediaAction(movie, MediaType.MOVIE, null, null, null));
        app.awaitCondition(d -> state() == MediaStatus.PLAYER_STATE_PLAYING);
        MediaInfo media = device.getMediaInfo();
        assertEquals("101", media.getContentId());
        // A movie is loaded with its item id as the content id and as BUFFERED, unlike the LIVE
        // stream of a channel.
        assertEquals(MediaInfo.STREAM_TYPE_BUFFERED, media.getStreamType());
        assertEquals("The Long Harbor", media.getMetadata().getString(MediaMetadata.KEY_TITLE));
        assertTrue(media.getCustomData().toString(), media.getCustomData().has("type"));
        // the local player has closed; the toolbar's Cast button opens the controller
        app.awaitCondition(d -> ((FragmentActivity) d.current).getSupportFragmentManager().findFragmentByTag("PLAY_VOD") == null);
        castButton(app.current.getWindow().getDecorView()).performClick();
        app.step();
        assertTrue(app.dialogText(), app.dialogText().contains("The Long Harbor"));
        Dialog controller = app.dialog();
        // While the movie plays, the controller's play button acts as pause, so one click moves
        // the device to PAUSED.
        controller.findViewById(R.id.play_button_mediarouter_dialog).performClick();
        app.awaitCondition(d -> state() == MediaStatus.PLAYER_STATE_PAUSED);
        controller.findViewById(R.id.stop_button_mediarouter_dialog).performClick();
        app.awaitCondition(d -> state() == MediaStatus.PLAYER_STATE_IDLE);
        // After stop, the controller dialog is no longer showing.
        assertTrue(!controller.isShowing());
    }

    private int state() {
        // The device has no media status until something is loaded, so null counts as UNKNOWN and
        // a wait can poll before the load without failing.
        return device.getMediaStatus() == null ? MediaStatus.PLAYER_STATE_UNKNOWN : device.getMediaStatus().getPlayerState();
    }

    private View castButton(View root) {
        // Waits until a MediaRouteButton under root is shown, then looks it up again, because the
        // wait gives back no view.
        app.awaitCondition(d -> find(root, v -> v instanceof MediaRouteButton && v.isShown()) != null);
        return find(root, v -> v instanceof MediaRouteButton && v.isShown());
    }
}
