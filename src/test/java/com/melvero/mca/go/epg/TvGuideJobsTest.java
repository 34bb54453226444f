package com.melvero.mca.go.epg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvero.mca.go.common.activities.BaseActivity;
import com.melvero.mca.go.common.drawer.adapter.DrawerAdapter;
import com.melvero.mca.go.common.widgets.images.networkimages.view.CoverImageView;
import com.melvero.mca.go.epg.activities.EPGFilterActivity;
import com.melvero.mca.go.epg.activities.TVGuideActivity;
import com.melvero.mca.go.epg.category.ProgramCategory;
import com.melvero.mca.go.epg.guide.TvGuideFragment;
import com.melvero.mca.go.home.activities.HomeActivity;
import com.melvero.mca.go.login.activities.LoginActivity;
import com.melvero.mca.go.navigation.pages.PageId;
import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.go.channels.ChannelCatalogManager;
import com.melvero.mca.gvpclient.catalog.EpgManager;
import com.melvero.mca.gvpclient.catalog.PvrManager;
import com.melvero.mca.gvpclient.database.EpgDataSource;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.type.ProgramType;
import com.melvero.mca.start.StartDriver;
import com.melvero.stub.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import pe.movistar.go.R;

/**
 * The TV guide from the launcher on a tablet: sign-in, the EPG sync, the drawer's TV Guide, the grid
 * of channels and programmes with their images, the date and time picker, the genre filter and a
 * programme's detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class TvGuideJobsTest {
    private StartDriver app;
    private EpgDataSource db;

    @Before
    public void openGuide() throws Exception {
        // the singletons keep the context and database of the test that made them
        for (Class<?> type : new Class<?>[] {EpgManager.class, PvrManager.class, ChannelCatalogManager.class}) {
            ReflectionHelpers.setStaticField(type, "instance", null);
        }
        // the activities of the test before count themselves 2 s after their resume: let them, then start at 0
        Thread.sleep(2100);
        ReflectionHelpers.setStaticField(BaseActivity.class, "runningActivities", 0);
        app = StartDriver.withBackend(null);
        BackendServer.grantRight("SUB1"); // Basic TV: the guide lists the channels the user pays for
        app.launch().await(LoginActivity.class);
        app.signIn("demo@example.com", "Demo1234");
        app.await(HomeActivity.class);
        // the EPG sync that home started has stored the channels
        // and home has been up for its 2-second uptime tick (the guide then downloads the schedules
        // rather than syncing again)
        app.awaitCondition(d -> indexOf(PageId.TV_GUIDE) >= 0 && !EpgManager.getInstance(d.app).isEpgEmpty()
                && ReflectionHelpers.<Integer>getStaticField(BaseActivity.class, "runningActivities") > 0);
        db = EpgManager.getInstance(app.app).getDatabase();
        // the drawer fragment's root list takes the fragment's id
        RecyclerView list = (RecyclerView) ((BaseActivity) app.current).navigationDrawer.getView();
        int index = indexOf(PageId.TV_GUIDE);
        list.scrollToPosition(index);
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 4000);
        list.findViewHolderForAdapterPosition(index).itemView.performClick();
        app.await(TVGuideActivity.class);
    }

    @After
    public void stop() {
        app.stop();
    }

    private static int indexOf(PageId target) {
        for (int i = 0; i < DrawerAdapter.getItems().size(); i++) {
            if (DrawerAdapter.getItems().get(i).target == target) {
                return i;
            }
        }
        return -1;
    }

    /** The views of class type (and id, when not 0) that the screen shows. */
    private <T extends View> List<T> shown(Class<T> type, int id) {
        List<T> found = new ArrayList<>();
        collect(app.current.getWindow().getDecorView(), type, id, found);
        return found;
    }

    private static <T extends View> void collect(View view, Class<T> type, int id, List<T> found) {
        if (view.isShown() && type.isInstance(view) && (id == 0 || view.getId() == id)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, id, found);
            }
        }
    }

    /** The programme titles the grid shows, each carrying its schedule id. */
    private List<TextView> titles() {
        return shown(TextView.class, R.id.text_title_epg_list);
    }

    private TextView title(LiveSchedule schedule) {
        for (TextView view : titles()) {
            if (schedule != null && String.valueOf(schedule.id).equals(String.valueOf(view.getContentDescription()))) {
                return view;
            }
        }
        return null;
    }

    /** Lets the app run, with the clock's minute tick (on which the guide applies new schedules). */
    private void await(Predicate<StartDriver> condition) {
        app.awaitCondition(d -> {
            d.app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
            return condition.test(d);
        });
    }

    private LiveSchedule onAir(long channelId, long time) {
        List<LiveSchedule> found = db.getProgramsBetween(channelId, time);
        return found.isEmpty() ? null : found.get(0);
    }

    @Test
    public void guideShowsChannelsWithTheirProgrammesAroundNow() {
        await(d -> title(db.getCurrentProgram(1)) != null);
        for (long channel = 1; channel <= 4; channel++) {
            LiveSchedule now = db.getCurrentProgram(channel);
            assertEquals(now.name, title(now).getText().toString());
        }
        // the covers show the stand-in's images, resized to the cover
        await(d -> shown(CoverImageView.class, 0).stream().anyMatch(c -> c.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) c.getDrawable()).getBitmap().getWidth() == c.getLayoutParams().width));
    }

    @Test
    public void dateDialogMovesTheGuideToTheChosenDayThenBackToLive() {
        await(d -> title(db.getCurrentProgram(1)) != null);
        app.current.findViewById(R.id.button_select_time_epg_filter).performClick();
        app.step();
        DialogFragment dialog = (DialogFragment) app.current.getFragmentManager().findFragmentByTag("epgFilterDialog");
        View content = dialog.getView();
        ((ViewPager) content.findViewById(R.id.viewpager_day_picker_date_dialog)).setCurrentItem(1);   // tomorrow
        content.findViewById(R.id.accept_action).performClick();
        long tomorrow = GvpConfiguration.getServerTime() / 300 * 300 + 86400;
        await(d -> title(onAir(1, tomorrow)) != null);
        assertTrue(((TextView) app.current.findViewById(R.id.text_select_time_epg_filter)).getText().length() > 0);

        TextView live = app.current.findViewById(R.id.button_return_to_live_epg_filter);
        live.performClick();
        assertEquals(app.app.getString(R.string.epg_filter_return_to_live), live.getText().toString());
        assertEquals(View.GONE, app.current.findViewById(R.id.text_select_time_epg_filter).getVisibility());
        // the rows come back to the programmes on air now
        await(d -> title(db.getCurrentProgram(1)) != null);
    }

    @Test
    public void genreFilterListsTheGenresProgrammesByDay() {
        await(d -> title(db.getCurrentProgram(1)) != null);
        app.current.findViewById(R.id.footbar).performClick();
        app.step();
        RecyclerView genres = app.current.findViewById(R.id.filter_genres_epg);
        genres.findViewHolderForAdapterPosition(ProgramCategory.SERIES.code).itemView.performClick();
        app.current.findViewById(R.id.filter_button_submit).performClick();
        app.await(EPGFilterActivity.class);
        Set<String> series = new HashSet<>();
        Set<String> others = new HashSet<>();
        long now = GvpConfiguration.getServerTime();
        for (long channel = 1; channel <= 4; channel++) {
            for (long t = now; t < now + 43200; t += 900) {
                LiveSchedule schedule = onAir(channel, t);
                (String.valueOf(ProgramType.MSEPG_SERIES.value()).equals(schedule.epgProgramType) ? series : others).add(schedule.name);
            }
        }
        assertTrue(others.toString(), !series.isEmpty() && !others.isEmpty());
        // today's page: covers of series only
        app.awaitCondition(d -> d.visibleTexts().stream().anyMatch(series::contains));
        for (String text : app.visibleTexts()) {
            assertTrue(text, !others.contains(text) || series.contains(text));
        }
    }

    /** A pager may mark a guide visible before it is attached: it waits for its view; the shown guide takes the hint. */
    @Test
    public void guideMarkedVisibleBeforeItIsAttachedWaitsForItsView() {
        TvGuideFragment early = new TvGuideFragment();
        early.setUserVisibleHint(true);
        assertNull(ReflectionHelpers.getField(early, "timeTickReceiver"));

        await(d -> title(db.getCurrentProgram(1)) != null);
        TvGuideFragment shown = ReflectionHelpers.getField(app.current, "guideFragment");
        shown.setUserVisibleHint(false);
        assertNull(ReflectionHelpers.getField(shown, "timeTickReceiver"));
        shown.setUserVisibleHint(true);
        assertNotNull(ReflectionHelpers.getField(shown, "timeTickReceiver"));
    }

    @Test
    public void programmeOpensItsDetail() {
        await(d -> title(db.getCurrentProgram(1)) != null);
        LiveSchedule onAir = db.getCurrentProgram(1);
        ((View) title(onAir).getParent()).performClick();
        app.awaitCondition(d -> d.visibleTexts().contains(onAir.shortDescription));
        assertTrue(app.visibleTexts().contains(app.app.getString(R.string.live_detail_title)));
    }
}
