package com.melvero.mca.go.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvero.mca.go.common.activities.BaseActivity;
import com.melvero.mca.go.common.drawer.adapter.DrawerAdapter;
import com.melvero.mca.go.epg.activities.TVGuideActivity;
import com.melvero.mca.go.navigation.pages.PageId;
import com.melvero.mca.go.player.fragments.live.LivePlayerFragment;
import com.melvero.mca.go.player.fragments.live.presenter.LivePlayerPresenter;
import com.melvero.mca.gvpclient.catalog.EpgManager;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.stub.backend.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import pe.movistar.go.R;

/**
 * Live from the launcher on a tablet: after sign-in and the home screen's channel sync, the drawer's
 * TV guide, the programme on air on channel 1 in its grid, that programme's detail and its play open
 * the live player past the security gate.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class LivePlayerJobsTest {
    private PlayerTestSupport player;

    @After
    public void stop() {
        player.app.stop();
    }

    @Test
    public void channelPlaysShowsItsMiniguideBeatsAndIsKickedOut() throws Exception {
        player = PlayerTestSupport.signIn("SUB1");
        player.app.awaitCondition(d -> !EpgManager.getInstance(d.app).getDatabase().getStreams(1).isEmpty()
                && DrawerAdapter.getItems().stream().anyMatch(item -> item.target == PageId.TV_GUIDE));
        // the drawer's TV guide (the drawer fragment's root list takes the fragment's id)
        RecyclerView drawer = (RecyclerView) ((BaseActivity) player.app.current).navigationDrawer.getView();
        int index = 0;
        while (DrawerAdapter.getItems().get(index).target != PageId.TV_GUIDE) {
            index++;
        }
        drawer.scrollToPosition(index);
        drawer.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        drawer.layout(0, 0, 600, 4000);
        ActivityController<?> home = player.app.controller;
        drawer.findViewHolderForAdapterPosition(index).itemView.performClick();
        player.app.await(TVGuideActivity.class);
        // home finished itself on leaving: a device ends it (the driver leaves it resumed, subscribed to the play event)
        home.pause().stop().destroy();
        // once its download has stored them, the guide shows the programme on air (its title carries the
        // schedule id) on the clock's minute tick; its detail, then the detail's play
        LiveSchedule[] onAir = new LiveSchedule[1];
        player.app.awaitCondition(d -> {
            d.app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
            onAir[0] = EpgManager.getInstance(d.app).getDatabase().getCurrentProgram(1);
            return onAir[0] != null && shown(d.current.getWindow().getDecorView(), String.valueOf(onAir[0].id)) != null;
        });
        ((View) shown(player.app.current.getWindow().getDecorView(), String.valueOf(onAir[0].id)).getParent()).performClick();
        player.app.awaitCondition(d -> shown(d.current.getWindow().getDecorView(), d.app.getString(R.string.play_live)) != null);
        View play = shown(player.app.current.getWindow().getDecorView(), player.app.app.getString(R.string.play_live));
        while (!play.hasOnClickListeners()) {
            play = (View) play.getParent();
        }
        play.performClick();
        player.run(() -> player.live() != null && player.live().isPlaying()
                && player.live().getAvailableTracks().size() > 0 && !BackendServer.receivedHeartbeats().isEmpty());
        assertTrue(player.dialogs.contains(player.app.app.getString(R.string.dialog_message_player_mobile_connection_warning)));
        assertTrue(player.live().isPlaying());
        assertTrue(player.live().getAvailableTracks().size() > 0);
        assertEquals("1", BackendServer.receivedHeartbeats().get(0).get("channelid"));

        // a tap on the picture shows the mini-guide with the programme on air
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
        assertTrue(PlayerTestSupport.texts(miniguide).contains(EpgManager.getInstance(player.app.app).getDatabase().getCurrentProgram(1).name));

        // the mobile-data question over a paused channel leaves it paused; its "yes" plays the channel again
        LivePlayerFragment fragment = (LivePlayerFragment) player.fragment(PageId.PLAY_LIVE);
        LivePlayerPresenter presenter = ReflectionHelpers.getField(fragment, "presenter");
        player.live().pause();
        fragment.showMobileConnectionDialog(presenter.localStrategy);
        assertFalse(player.live().isPlaying());
        player.run(() -> player.live() != null && player.live().isPlaying());
        assertTrue(player.live().isPlaying());

        // the backend answers the next beat with a kick-out: the player stops with the app's message
        BackendServer.setHeartbeatKickOut(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(300));
        player.run(() -> player.shows(R.string.player_error_heartbeat_kickout));
        assertTrue(player.shows(R.string.player_error_heartbeat_kickout));
        assertFalse(player.live().isPlaying());
        assertEquals(2, BackendServer.receivedHeartbeats().size());
    }

    /** The shown text view whose text or content description is text (the grid's titles carry their schedule id). */
    private static TextView shown(View view, String text) {
        if (view instanceof TextView && view.isShown()
                && (text.equals(((TextView) view).getText().toString()) || text.equals(String.valueOf(view.getContentDescription())))) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
