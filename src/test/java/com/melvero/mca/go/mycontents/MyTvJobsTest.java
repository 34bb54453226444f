package com.melvero.mca.go.mycontents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupMenu;

import com.melvero.mca.go.cache.UserCache;
import com.melvero.mca.go.common.drawer.NavigationDrawerFragment;
import com.melvero.mca.go.common.drawer.adapter.DrawerAdapter;
import com.melvero.mca.go.common.drawer.item.DrawerItem;
import com.melvero.mca.go.eventbus.dispatchers.ContentEventPoster;
import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.home.activities.HomeActivity;
import com.melvero.mca.go.mycontents.activities.MyTVActivity;
import com.melvero.mca.go.mycontents.cache.UserTagCache;
import com.melvero.mca.go.navigation.pages.PageId;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.catalog.EpgManager;
import com.melvero.mca.gvpclient.catalog.PvrManager;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.type.ProductType;
import com.melvero.mca.gvpclient.model.type.TagType;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.request.user.TagProductRequest;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;
import com.melvero.mca.start.StartDriver;
import com.melvero.stub.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import pe.movistar.go.R;

/**
 * The My TV jobs from the launcher, after sign-in, on a tablet (the full menu): the tabs opened
 * from the drawer or a target, the tag lists with removal and the empty state, rented titles with
 * their expiry, and a recording made on a live detail listed and cancelled.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
// the recording runs first: a later sign-in in the same process keeps the channels' subscription state of the first
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MyTvJobsTest {
    /**
     * Made fresh in start for every test and stopped in stop.
     */
    private StartDriver app;

    /**
     * The static lists and managers are cleared before the driver is made, so this sign-in fills
     * them anew instead of reading what an earlier test in the same process left.
     */
    @Before
    public void start() throws Exception {
        // what the process kept from an earlier test: the lists, the recordings manager
        for (String list : new String[] {"instance", "watchedTags", "followTags", "wishlistTags", "transactionalItems"}) {
            ReflectionHelpers.setStaticField(UserTagCache.class, list, null);
        }
        UserTagCache.resetState();
        UserCache.clearCache();
        ReflectionHelpers.setStaticField(PvrManager.class, "instance", null);
        ReflectionHelpers.setStaticField(EpgManager.class, "instance", null);
        // The driver is only made once the caches are empty, so its sign-in starts from nothing.
        app = StartDriver.withBackend(null);
    }

    /** From the launcher to home, its drawer filled. */
    private void signIn() {
        app.signInFromLauncher();
        // The drawer counts as filled only once it lists the logout item; before that, indexOf
        // could miss targets that are about to appear.
        app.awaitCondition(d -> indexOf(DrawerAdapter.getItems(), PageId.LOGOUT) >= 0);
    }

    @After
    public void stop() {
        app.stop();
    }

    /**
     * Returns the first position whose target is this very PageId, or -1 when none has it.
     */
    private static int indexOf(List<DrawerItem> items, PageId target) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).target == target) {
                return i;
            }
        }
        return -1;
    }

    /** Opens My TV from the drawer: the section, then its item for target. */
    private MyTVActivity openFromDrawer(PageId target) {
        // The section is clicked only while its item is not listed yet, so a section that is
        // already open is not clicked again.
        if (indexOf(DrawerAdapter.getItems(), target) < 0) {
            clickDrawer(PageId.MY_TV);
        }
        clickDrawer(target);
        return app.await(MyTVActivity.class);
    }

    private void clickDrawer(PageId target) {
        // the fragment tag gives the drawer's root, the list, the tag's id
        View drawer = app.current.findViewById(R.id.navigation_drawer);
        // Depending on the layout, the drawer view is either the list itself or a view that holds
        // it.
        RecyclerView list = drawer instanceof RecyclerView ? (RecyclerView) drawer : drawer.findViewById(R.id.left_drawer_list);
        int index = indexOf(DrawerAdapter.getItems(), target);
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the
        // list is scrolled and laid out tall (4000) first. The target must be listed: with index
        // -1 there is no holder and the click throws.
        list.scrollToPosition(index);
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 4000);
        list.findViewHolderForAdapterPosition(index).itemView.performClick();
        // Lets the click's work run before the caller waits on its result.
        app.step();
    }

    private int page() {
        // The pager's page index is compared with the item's position in the My TV drawer items,
        // so the tabs follow that order.
        return ((ViewPager) app.current.findViewById(R.id.viewpager)).getCurrentItem();
    }

    private void await(String text) {
        // Waits until a shown view anywhere in the window contains the text.
        app.awaitCondition(d -> find(d.current.getWindow().getDecorView(), text) != null);
    }

    /** Taps the delete entry of the row's menu (the remove button opens it on tablets). */
    private void remove(String title) {
        await(title);
        View row = find(app.current.getWindow().getDecorView(), title);
        // Climbs from the title to the first ancestor holding a remove button; the title must sit
        // inside such a row.
        while (row.findViewById(R.id.widget_remove) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.widget_remove).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // On tablets the button only opens a menu, so its delete item is chosen; the isShowing
        // check keeps an earlier menu from being clicked again.
        if (menu != null && shadowOf(menu).isShowing()) {
            shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.item_delete));
        }
        app.step();
    }

    /**
     * Runs the request and idles the main looper until it succeeds. The loop ends only on success,
     * and a failure fails the test.
     */
    private static void send(Object request) {
        boolean[] done = {false};
        // The cast is unchecked: request must be a GvpRequest.
        GVPClient.executeRequestWithListener((com.melvero.mca.gvpclient.request.GvpRequest<Object>) request, new GvpRequestListener<Object>() {
            @Override public void onSuccess(Object result) { done[0] = true; }
            @Override public void onFailure(NetworkRequestException e) { throw new AssertionError(e); }
        });
        while (!done[0]) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    /** The drawer's item opens My TV on its tab; a target extra (as Splash and Login give) does too. */
    @Test
    public void myTvOpensOnTheTabOfItsDrawerItemOrTarget() {
        signIn();
        openFromDrawer(PageId.MY_TV_FUTURE_RECORDINGS);
        List<DrawerItem> tabs = NavigationDrawerFragment.getMyTvItems();
        assertEquals(indexOf(tabs, PageId.MY_TV_FUTURE_RECORDINGS), page());

        // This builds the activity straight from an intent carrying the target extras, and sets
        // app.current so that page() reads it.
        Intent intent = new Intent(app.app, MyTVActivity.class).putExtras(MyTVActivity.createArguments(PageId.MY_TV_TRANSACTIONAL));
        app.current = Robolectric.buildActivity(MyTVActivity.class, intent).setup().get();
        assertEquals(indexOf(tabs, PageId.MY_TV_TRANSACTIONAL), page());
    }

    /** Watched and followed titles are listed (the series without a season label); my list's title is removed, then the empty state goes home. */
    @Test
    public void tagListsShowTheirTitlesAndRemoveThem() {
        signIn();
        // The tags go to the backend before My TV opens, so each tab lists them on its first load.
        send(new TagProductRequest(GVPClient.getSession(), ProductType.MOVIE, 102, TagType.WATCHED, true));
        send(new TagProductRequest(GVPClient.getSession(), ProductType.SERIE, 201, TagType.FOLLOW, true));
        send(new TagProductRequest(GVPClient.getSession(), ProductType.MOVIE, 101, TagType.FAVORITE, true));
        openFromDrawer(PageId.MY_TV_WATCHED);
        await("Night Runner");
        openFromDrawer(PageId.MY_TV_FOLLOW);
        await("The Lighthouse Keepers");
        assertEquals("", ((android.widget.TextView) app.current.findViewById(R.id.text_subtitle_mytv_follow)).getText().toString()); // a series has no season
        openFromDrawer(PageId.MY_TV_WISHLIST);
        remove("The Long Harbor");
        // Removing the only wishlist title leaves the list empty, so its empty state shows.
        await(app.current.getString(R.string.mytv_no_content_wishlist_title));
        View button = find(app.current.getWindow().getDecorView(), app.current.getString(R.string.mytv_no_content_wishlist_button));
        // Climbs from the label to the view that holds the click listener.
        while (!button.hasOnClickListeners()) {
            button = (View) button.getParent();
        }
        button.performClick();
        app.await(HomeActivity.class);
    }

    /** The data file's finished recording is listed on the finished tab's first load (the scheduled tab loads beside it). */
    @Test
    public void recordedShowingIsListedOnTheFinishedTab() {
        signIn();
        openFromDrawer(PageId.MY_TV_FINISHED_RECORDINGS);
        await("Mountain Kingdoms");
        // find returns null when no shown view holds the error text.
        assertEquals(null, find(app.current.getWindow().getDecorView(), app.current.getString(R.string.mytv_error_text)));
    }

    /** The rented title shows with the time left before it expires (two days). */
    @Test
    public void rentedTitleShowsItsExpiry() {
        // The right is granted before sign-in so the first load sees it; the two days are checked
        // through the hours label.
        BackendServer.grantRight("MOV109", 2);
        signIn();
        openFromDrawer(PageId.MY_TV_TRANSACTIONAL);
        await("Crossroads at Midnight");
        await(app.current.getString(R.string.hours));
    }

    /** A recording made on a live detail is listed in future recordings and cancelled there. */
    @Test
    public void liveDetailRecordingIsListedAndCancelled() {
        // Granted before sign-in so the session's channels include it.
        BackendServer.grantRight("SUB1"); // Basic TV: the channel recorded from
        signIn();
        EpgManager epg = EpgManager.getInstance(app.app);
        // The schedule queries below ask for channel 1, so they wait for it to be subscribed.
        app.awaitCondition(d -> epg.getDatabase().getSubscribedChannelIds().contains(1L)); // the user's channels synced
        // Starts at the programme airing at server time and moves on to the next one (the one
        // starting at its end) until one has epgSeriesId 0. The do-while always skips the first,
        // so the programme on air now is never chosen.
        LiveSchedule program = schedule(epg, GvpConfiguration.getServerTime());
        do {
            program = schedule(epg, program.endTime);
        } while (program.epgSeriesId != 0);
        ContentEventPoster.postLiveScheduleById(program.id, AnalyticsEvent2.UNKNOWN);
        String rec = app.current.getString(R.string.detail_button_rec);
        await(rec);
        View button = find(app.current.getWindow().getDecorView(), rec);
        while (!button.isClickable()) {
            button = (View) button.getParent();
        }
        button.performClick();
        // The button reads cancel once the recording is set.
        await(app.current.getString(R.string.detail_button_cancel));

        openFromDrawer(PageId.MY_TV_FUTURE_RECORDINGS);
        remove(program.name);
        // Removing the row cancels the recording, and the empty state shows only if no other
        // future recording is left.
        await(app.current.getString(R.string.mytv_no_content_future_recordings_title));
    }

    /**
     * The schedule of channel 1 at the given time, waited for; a failure fails the test.
     */
    private LiveSchedule schedule(EpgManager epg, long time) {
        LiveSchedule[] found = {null};
        epg.getSchedulesForRange(1, time, new GvpRequestListener<LiveSchedule>() {
            @Override public void onSuccess(LiveSchedule schedule) { found[0] = schedule; }
            @Override public void onFailure(NetworkRequestException e) { throw new AssertionError(e); }
        });
        app.awaitCondition(d -> found[0] != null);
        return found[0];
    }

    /** A shown view whose text contains the given text. */
    private static View find(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view.isShown()) {
                return view;
            }
        }
        return null;
    }
}
