package com.melvero.mca.go.player.fragments.live;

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
import com.melvero.mca.go.player.fragments.live.presenter.LivePlayerPresenter;
import com.melvero.mca.gvpclient.EpgTestSupport;
import com.melvero.mca.gvpclient.catalog.EpgManager;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;
import com.melvero.mca.player.MediaPlayerController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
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

        Host host = Robolectric.buildActivity(Host.class).setup().get();
        LivePlayerFragment fragment = LivePlayerFragment.newInstance(1, "track", "ux", -1);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        LivePlayerPresenter presenter = ReflectionHelpers.getField(fragment, "presenter");
        boolean surfaceCreated = false;
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            MediaPlayerController player = presenter.castStrategy.player;
            if (player != null && player.isPlaying()) {
                break;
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
        MediaPlayerController player = presenter.castStrategy.player;
        assertTrue(player != null && player.isPlaying());
        assertTrue(player.getAvailableTracks().size() > 0);
    }
}
