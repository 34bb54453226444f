package com.melvero.mca.go.player;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvero.mca.go.channels.ChannelCatalogManager;
import com.melvero.mca.go.common.activities.BaseActivity;
import com.melvero.mca.go.navigation.pages.PageId;
import com.melvero.mca.go.player.fragments.live.presenter.LivePlayerPresenter;
import com.melvero.mca.gvpclient.catalog.EpgManager;
import com.melvero.mca.gvpclient.catalog.PvrManager;
import com.melvero.mca.player.MediaPlayerController;
import com.melvero.mca.player.drm.DrmManager;
import com.melvero.mca.start.StartDriver;
import com.melvero.stub.backend.BackendServer;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The player jobs from the launcher: sign-in to the home screen (whose DRM start-up clears the
 * security gate); then the app runs as on a device: dialogs answered "yes", the video surface created.
 */
public final class PlayerTestSupport {
    public final StartDriver app;
    /** The messages of the dialogs accepted. */
    public final List<String> dialogs = new ArrayList<>();

    /** The player jobs of a driver already signed in. */
    public PlayerTestSupport(StartDriver app) {
        this.app = app;
    }

    /** Signs in with these rights paid (BackendServer.grantRight). */
    public static PlayerTestSupport signIn(String... rights) throws Exception {
        // as a new process has them: the singletons of an earlier test hold its context
        for (Class<?> type : new Class<?>[] {EpgManager.class, PvrManager.class, ChannelCatalogManager.class, DrmManager.class}) {
            // Cleared so the next getInstance builds them on this test's context.
            ReflectionHelpers.setStaticField(type, "instance", null);
        }
        // the resumed-activity count an earlier test left: above 0, a resume starts no EPG sync
        ReflectionHelpers.setStaticField(BaseActivity.class, "runningActivities", 0);
        // signInFromLauncher below runs against this driver's backend, after the rights are
        // granted.
        StartDriver app = StartDriver.withBackend(null);
        for (String right : rights) {
            BackendServer.grantRight(right);
        }
        shadowOf(app.app).grantPermissions(Manifest.permission.BLUETOOTH_ADMIN);
        app.signInFromLauncher();
        return new PlayerTestSupport(app);
    }

    public Fragment fragment(PageId page) {
        // Player fragments are tagged with their page name.
        return ((FragmentActivity) app.current).getSupportFragmentManager().findFragmentByTag(page.name());
    }

    public MediaPlayerController live() {
        Fragment fragment = fragment(PageId.PLAY_LIVE);
        LivePlayerPresenter presenter = fragment == null ? null : ReflectionHelpers.getField(fragment, "presenter");
        // Null while the fragment or its presenter does not exist yet, so callers check for null
        // first.
        return presenter == null ? null : presenter.localStrategy.player;
    }

    public MediaPlayerController vod() {
        Fragment fragment = fragment(PageId.PLAY_VOD);
        return fragment == null ? null : ReflectionHelpers.getField(fragment, "player");
    }

    public boolean shows(int text) {
        return app.visibleTexts().contains(app.app.getString(text));
    }

    /** Lets the app run until done (15 s at most), accepting each dialog and creating the video surface. */
    public void run(BooleanSupplier done) {
        boolean surfaceCreated = false;
        // Gives up after 15 s of wall-clock time without failing, so callers assert the condition
        // again afterwards. done is checked before each step.
        for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            app.step();
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                // The shown list keeps dismissed dialogs, hence the isShowing check; each accepted
                // one adds its message.
                if (shown instanceof AlertDialog && shown.isShowing()) {
                    dialogs.add(String.valueOf(shadowOf((AlertDialog) shown).getMessage()));
                    ((AlertDialog) shown).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                }
            }
            SurfaceView view = (SurfaceView) StartDriver.find(app.current.getWindow().getDecorView(), v -> v instanceof SurfaceView);
            // The surface callbacks fire once per run, at 1280x720, on the first pass the surface
            // view exists.
            if (!surfaceCreated && view != null) {
                surfaceCreated = true;
                for (SurfaceHolder.Callback cb : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
                    cb.surfaceCreated(view.getHolder());
                    cb.surfaceChanged(view.getHolder(), 0, 1280, 720);
                }
            }
        }
    }

    /** The texts shown in a view. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Only the view's own visibility is checked, so a visible text inside a hidden parent
        // still counts.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
