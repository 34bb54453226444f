package com.melvero.mca.go.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.common.activities.BaseActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import pe.movistar.go.R;

/** Hosts a player fragment and runs it as the device would: dialogs answered "yes", a video surface created. */
public final class PlayerTestSupport {
    /** The activity the app's screens extend. */
    public static class Host extends BaseActivity {
        @Override
        protected void onCreate(Bundle state) {
            setTheme(R.style.AppTheme);
            super.onCreate(state);
        }
    }

    public static Host host(Fragment fragment) {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    /**
     * Runs the main looper until done (at most 15 s), accepting each dialog that shows and creating the
     * player's surface once it is in the window (Robolectric creates none by itself). Returns the
     * messages of the dialogs accepted.
     */
    public static List<String> runUntil(Host host, BooleanSupplier done) throws InterruptedException {
        List<String> dialogs = new ArrayList<>();
        boolean surfaceCreated = false;
        for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            if (dialog != null && dialog.isShowing()) {
                dialogs.add(String.valueOf(shadowOf(dialog).getMessage()));
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
            SurfaceView view = surface(host.getWindow().getDecorView());
            if (!surfaceCreated && view != null) {
                surfaceCreated = true;
                for (SurfaceHolder.Callback cb : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
                    cb.surfaceCreated(view.getHolder());
                    cb.surfaceChanged(view.getHolder(), 0, 1280, 720);
                }
            }
        }
        return dialogs;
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

    private PlayerTestSupport() {
    }
}
