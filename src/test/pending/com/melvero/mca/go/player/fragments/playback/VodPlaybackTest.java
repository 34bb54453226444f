package com.melvero.mca.go.player.fragments.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.common.activities.BaseActivity;
import com.melvero.mca.go.common.imageloader.GlideImageLoader;
import com.melvero.mca.go.common.playable.PlayableItem;
import com.melvero.mca.gvpclient.EpgTestSupport;
import com.melvero.mca.gvpclient.model.type.MediaType;
import com.melvero.mca.player.MediaPlayerController;
import com.melvero.stub.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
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
    public static class Host extends BaseActivity {
        @Override
        protected void onCreate(Bundle state) {
            setTheme(R.style.AppTheme);
            super.onCreate(state);
        }
    }

    private static SurfaceView surface(View v) {
        if (v instanceof SurfaceView) {
            return (SurfaceView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            SurfaceView s = surface(((ViewGroup) v).getChildAt(i));
            if (s != null) {
                return s;
            }
        }
        return null;
    }

    @Test
    public void rentedMoviePlaysAfterTheMobileDataDialog() throws Exception {
        Application app = EpgTestSupport.signIn();
        GlideImageLoader.init(app);
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        PlayableItem item = new PlayableItem();
        item.itemId = 109;
        VodPlayerFragment fragment = VodPlayerFragment.newInstance(item, MediaType.MOVIE, "track", "ux");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        List<String> dialogs = new ArrayList<>();
        boolean surfaceCreated = false;
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            MediaPlayerController player = ReflectionHelpers.getField(fragment, "player");
            if (player != null && player.isPlaying() && !BackendServer.receivedHeartbeats().isEmpty()) {
                break;
            }
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            if (dialog != null && dialog.isShowing()) {
                dialogs.add(String.valueOf(shadowOf(dialog).getMessage()));
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
            SurfaceView view = surface(host.getWindow().getDecorView());
            if (!surfaceCreated && view != null) { // Robolectric creates no surface by itself
                surfaceCreated = true;
                for (SurfaceHolder.Callback cb : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
                    cb.surfaceCreated(view.getHolder());
                    cb.surfaceChanged(view.getHolder(), 0, 1280, 720);
                }
            }
        }
        assertEquals(1, dialogs.size());
        assertTrue(dialogs.get(0), dialogs.get(0).equals(app.getString(R.string.dialog_message_player_mobile_connection_warning)));
        MediaPlayerController player = ReflectionHelpers.getField(fragment, "player");
        assertTrue(player != null && player.isPlaying());
        assertEquals("109", BackendServer.receivedHeartbeats().get(0).get("movieid"));
    }
}
