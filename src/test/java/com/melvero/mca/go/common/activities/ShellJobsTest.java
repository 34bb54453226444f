package com.melvero.mca.go.common.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.melvero.mca.go.catchup.activities.CatchupActivity;
import com.melvero.mca.go.channels.ChannelCatalogManager;
import com.melvero.mca.go.common.adapters.covers.CoverListAdapter;
import com.melvero.mca.go.common.drawer.adapter.DrawerAdapter;
import com.melvero.mca.go.common.drawer.item.DrawerChannelItem;
import com.melvero.mca.go.epg.activities.TVGuideActivity;
import com.melvero.mca.go.eventbus.dispatchers.ContentEventPoster;
import com.melvero.mca.go.eventbus.dispatchers.EventPoster;
import com.melvero.mca.go.eventbus.dispatchers.MediaEventPoster;
import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.home.activities.HomeActivity;
import com.melvero.mca.go.login.activities.SplashActivity;
import com.melvero.mca.go.mycontents.activities.MyTVActivity;
import com.melvero.mca.go.navigation.pages.PageId;
import com.melvero.mca.go.player.security.SecurityLevel;
import com.melvero.mca.go.preferences.AppPreferences;
import com.melvero.mca.go.preferences.activities.PayTVPreferenceActivity;
import com.melvero.mca.go.search.activities.SearchActivity;
import com.melvero.mca.go.thematic.activities.ThematicActivity;
import com.melvero.mca.go.thematic.models.ThematicExtras;
import com.melvero.mca.start.StartDriver;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.stub.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;
import java.util.concurrent.TimeUnit;

import pe.movistar.go.R;

/**
 * The screen shell after sign-in, from the launcher: drawer, session upkeep, logout, toolbar
 * search, the event-bus navigation hub and the tabbed pager. A tablet, which has the full menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class ShellJobsTest {
    /**
     * The driver of the current sign-in. signInHolding replaces it, so a test that signs in twice
     * must stop the earlier driver itself.
     */
    private StartDriver app;

    @Before
    public void signIn() throws Exception {
        // Signs in with no paid products, so every test starts unpaid unless it signs in again.
        signInHolding();
    }

    /** From the launcher as the data file's user, who has paid for the given products first. */
    private void signInHolding(String... rights) throws Exception {
        // the drawers of an earlier run (Robolectric ends none of them) leave the catalogue's listeners
        java.lang.reflect.Field listeners = ChannelCatalogManager.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        ((android.util.SparseArray<?>) listeners.get(ChannelCatalogManager.getInstance(RuntimeEnvironment.getApplication()))).clear();
        // A new driver for each sign-in. Rights are granted after it is built and before the
        // launcher starts, so the sign-in already sees them.
        app = StartDriver.withBackend(null);
        for (String right : rights) {
            BackendServer.grantRight(right);
        }
        app.signInFromLauncher();
        // The logout row is on the tablet menu and the downloads row on the phone menu. Waiting
        // for either lets the phone-qualifier test share this setup.
        app.awaitCondition(d -> indexOf(PageId.LOGOUT) >= 0 || indexOf(PageId.D2P) >= 0);
    }

    @After
    public void stop() {
        // Stops only the driver of the last sign-in; a test that signed in twice has already
        // stopped the first.
        app.stop();
    }

    private BaseActivity screen() {
        // Fails with a ClassCastException if the current screen is not a BaseActivity.
        return (BaseActivity) app.current;
    }

    /**
     * Reads DrawerAdapter's class-wide item list, so it answers for whichever drawer filled it
     * last. Returns -1 when target has no row.
     */
    private static int indexOf(PageId target) {
        for (int i = 0; i < DrawerAdapter.getItems().size(); i++) {
            if (DrawerAdapter.getItems().get(i).target == target) {
                return i;
            }
        }
        return -1;
    }

    /** Taps the drawer row of target as a person would (the row's own view). */
    private void click(PageId target) {
        // the fragment tag gives the drawer's root, the list, the tag's id
        View drawer = screen().findViewById(R.id.navigation_drawer);
        // On one layout the drawer view is the list itself; on the other it contains the list.
        RecyclerView list = drawer instanceof RecyclerView ? (RecyclerView) drawer : drawer.findViewById(R.id.left_drawer_list);
        int index = indexOf(target);
        // Robolectric lays nothing out on its own. Scroll, measure and lay out so the row at index
        // gets a view holder; without this the lookup below returns null. An index of -1 ends in a
        // NullPointerException.
        list.scrollToPosition(index);
        // 600 by 4000 pixels, both EXACTLY, so the list binds as many rows as fit in that height.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 4000);
        list.findViewHolderForAdapterPosition(index).itemView.performClick();
    }

    /** Taps target's row and returns the screen the app opens for it. */
    private String open(PageId target) {
        // The last Intent started before the tap. The wait ends once a different one is started,
        // so a tap that starts nothing times out.
        Intent before = app.started;
        click(target);
        app.awaitCondition(d -> d.started != before);
        return app.started.getComponent().getClassName();
    }

    private PageId top() {
        FragmentManager fm = screen().getSupportFragmentManager();
        int n = fm.getBackStackEntryCount();
        // The top back-stack entry's name parsed as a PageId, or null with an empty back stack.
        // valueOf throws on an entry named after no PageId.
        return n == 0 ? null : PageId.valueOf(fm.getBackStackEntryAt(n - 1).getName());
    }

    @Test
    public void homeHasToolbarDrawerAndContent() {
        HomeActivity home = (HomeActivity) app.current;
        assertTrue(home.getSupportActionBar() != null && home.findViewById(R.id.toolbar).isShown());
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.content_fragment) != null);
        for (PageId row : new PageId[]{PageId.HOME, PageId.TV_GUIDE, PageId.MY_TV, PageId.PREFERENCES, PageId.LOGOUT}) {
            assertTrue(row.name(), DrawerAdapter.findPrimaryIndex(row) >= 0);
        }
    }

    @Test
    @Config(qualifiers = "normal-port")
    public void phonesGetTheDownloadsOnlyMenu() {
        // On the method, the normal-port qualifier replaces the class's tablet one for this test
        // only.
        assertEquals(1, DrawerAdapter.getItems().size());
        assertEquals(PageId.D2P, DrawerAdapter.getItemAt(0).target);
        assertEquals(MyTVActivity.class.getName(), open(PageId.D2P));
    }

    @Test
    public void expiredTokenOnResumeLogsOutToTheSplash() {
        // the user leaves the app; back on home, the session and the stored token have expired
        app.controller.pause();
        // An expiration sixty units before the server's time, so the stored token counts as
        // expired. commit writes it synchronously, before resume reads it.
        app.app.getSharedPreferences("gvpsession", 0).edit().putLong("expiration", GvpConfiguration.getServerTime() - 60).commit();
        // With the in-memory session cleared, only the stored token is left for resume to check.
        GVPClient.setSession(null);
        app.controller.resume();
        // Runs the main looper 400 ms ahead, so work that resume posted with a delay also runs
        // before the check.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(app.current).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // Both together: the splash opens in logout mode, and home does not stay behind it.
        assertTrue(next.getBooleanExtra("EXTRA_LOGOUT", false) && app.current.isFinishing());
    }

    @Test
    public void eachDrawerItemOpensItsScreen() {
        // right after sign-in the drawer lists the data file's four drawer-menu channels
        app.awaitCondition(d -> DrawerAdapter.getItems().stream().filter(i -> i instanceof DrawerChannelItem).count() == 4);
        assertTrue(indexOf(PageId.CATCHUP) >= 0);
        // Each open waits for a newly started Intent, so the rows are checked strictly one after
        // another.
        assertEquals(TVGuideActivity.class.getName(), open(PageId.TV_GUIDE));
        click(PageId.MY_TV);                         // opens the section
        assertEquals(MyTVActivity.class.getName(), open(PageId.MY_TV_WATCHED));
        assertEquals(PayTVPreferenceActivity.class.getName(), open(PageId.PREFERENCES));
        assertEquals(CatchupActivity.class.getName(), open(PageId.CATCHUP));
        assertEquals(HomeActivity.class.getName(), open(PageId.HOME));
    }

    @Test
    public void drawerSeriesAndLiveTvOpenTheirOwnAreas() {
        // the thematic row (Series, CHA130) and the TVOD row (Live TV, CHA110), children of the home root
        app.awaitCondition(d -> indexOf(PageId.THEMATIC) >= 0 && indexOf(PageId.TVOD) >= 0);
        assertEquals(ThematicActivity.class.getName(), open(PageId.THEMATIC));
        assertEquals(130L, ((ThematicExtras) app.started.getParcelableExtra("extraTA")).startId);
        app.awaitCondition(d -> {
            RecyclerView grid = d.current.findViewById(R.id.recyclerview_grid);
            return grid != null && grid.getAdapter().getItemCount() == 2   // the two series
                    && shadowOf(d.app).peekNextStartedActivity() == null;     // each screen the tap started is open
        });
        assertTrue(screen().findViewById(R.id.footbar).isShown());           // the filter
        app.awaitCondition(d -> d.current.findViewById(R.id.widget_filter_layout).isShown());   // the subscribed-only switch
        assertEquals(ThematicActivity.class.getName(), open(PageId.TVOD));
        assertEquals(110L, ((ThematicExtras) app.started.getParcelableExtra("extraTA")).startId);
    }

    /** Turns the screen's switch to My offers; the grid page's root once the switch's load is over. */
    private View myOffers() {
        // Waits for the page's first load to end before tapping the switch.
        app.awaitCondition(d -> d.current.findViewById(R.id.widget_filter_layout).isShown() && !d.current.findViewById(R.id.loading_grid).isShown());
        app.current.findViewById(R.id.switch_widget_filter_layout).performClick();
        app.awaitCondition(d -> !d.current.findViewById(R.id.loading_grid).isShown());
        // The spinner's parent is taken as the page that holds both grids.
        return (View) app.current.findViewById(R.id.loading_grid).getParent();
    }

    /** The ids of the titles a grid of the page lists, none while it is not shown. */
    private static List<Long> listed(View page, int grid) {
        RecyclerView view = page.findViewById(grid);
        CoverListAdapter<?> covers = (CoverListAdapter<?>) view.getAdapter();
        // Empty for a hidden grid or one without an adapter yet. The range 0 to getItemCount
        // covers every item.
        return view.isShown() && covers != null ? covers.getVisibleItemIds(0, covers.getItemCount()) : List.of();
    }

    /** Searches the term from the toolbar; the results' page once their My offers has loaded. */
    private View searchMyOffers(String term) {
        MenuItem item = ((Toolbar) screen().findViewById(R.id.toolbar)).getMenu().findItem(R.id.item_search);
        // The search view is usable only once the action item is expanded. Passing true to
        // setQuery submits the term as a search.
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery(term, true);
        app.awaitCondition(d -> d.current instanceof SearchActivity);
        return myOffers();
    }

    @Test
    public void myOffersListsWhatTheUsersSubscriptionsCover() throws Exception {
        // unpaid, the Series area's My offers lists nothing and offers the area's two series instead; search's finds nothing
        app.awaitCondition(d -> indexOf(PageId.THEMATIC) >= 0);
        open(PageId.THEMATIC);
        View page = myOffers();
        assertEquals(List.of(), listed(page, R.id.recyclerview_grid));
        assertEquals(List.of(201L, 202L), listed(page, R.id.related_contents_recyclerview_grid));
        page = searchMyOffers("Keepers");
        assertEquals(List.of(), listed(page, R.id.recyclerview_grid));
        assertTrue(page.findViewById(R.id.layout_no_content_for_subscription).isShown());
        // Stops this sign-in before the next one, because @After stops only the last driver.
        app.stop();

        // Movies Plus (SUB2) paid: The Lighthouse Keepers (SER201) alone, in the area and in search
        signInHolding("SUB2");
        app.awaitCondition(d -> indexOf(PageId.THEMATIC) >= 0);
        open(PageId.THEMATIC);
        assertEquals(List.of(201L), listed(myOffers(), R.id.recyclerview_grid));
        assertEquals(List.of(201L), listed(searchMyOffers("Keepers"), R.id.recyclerview_grid));
    }

    @Test
    public void logoutReturnsToTheSplash() {
        assertEquals(SplashActivity.class.getName(), open(PageId.LOGOUT));
        assertTrue(app.started.getBooleanExtra("EXTRA_LOGOUT", false));
        // FLAG_ACTIVITY_CLEAR_TASK makes the splash replace the whole task, so back cannot return
        // to a signed-in screen.
        assertTrue((app.started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void searchTypedInTheToolbarOpensResultsInTheTabbedPager() {
        MenuItem item = ((Toolbar) screen().findViewById(R.id.toolbar)).getMenu().findItem(R.id.item_search);
        item.expandActionView();
        SearchView search = (SearchView) item.getActionView();
        // typing: the backend's autocomplete hits, at most four of them (six titles have "the")
        search.setQuery("the", false);
        // Submit false only types the text: suggestions load and no search starts.
        app.awaitCondition(d -> search.getSuggestionsAdapter().getCount() > 0);
        assertEquals(4, search.getSuggestionsAdapter().getCount());
        search.setQuery("Night", true);
        app.awaitCondition(d -> d.current instanceof SearchActivity);
        assertEquals("Night", app.started.getStringExtra(SearchManager.QUERY));

        // the pager with its tabs, and the filter form that the footbar opens and back closes
        ViewPagerActivity results = (ViewPagerActivity) app.current;
        assertTrue(results.findViewById(R.id.viewpager).isShown() && results.findViewById(R.id.tabs) != null);
        // the demo user may filter subscribed contents: the subscribed-only switch shows
        app.awaitCondition(d -> results.findViewById(R.id.widget_filter_layout).isShown());
        results.findViewById(R.id.footbar).performClick();
        app.awaitCondition(d -> results.filterForm.getVisibility() == View.VISIBLE);
        // Back first closes the open filter form and stays on the results.
        results.onBackPressed();
        app.awaitCondition(d -> results.filterForm.getVisibility() != View.VISIBLE);
    }

    @Test
    public void navigationEventsOpenDetailsScreensAndUrls() {
        // Home is held here because the back press and the security settings below go to it while
        // details sit on its back stack.
        BaseActivity home = screen();
        ContentEventPoster.postProductById(101, AnalyticsEvent2.UNKNOWN);
        // Details open as fragments on home's back stack, named after their PageId, which is what
        // top() reads.
        app.awaitCondition(d -> top() == PageId.VOD_DETAIL);
        ContentEventPoster.postItemEvent(1);
        app.awaitCondition(d -> top() == PageId.SUBSCRIPTION_DETAIL);
        // Back pops only the subscription detail and leaves the VOD detail on top.
        home.onBackPressed();
        app.awaitCondition(d -> top() == PageId.VOD_DETAIL);

        EventPoster.postQuery("http://localhost/about");
        // A URL query leaves the app as a plain ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW, shadowOf(app.app).getNextStartedActivity().getAction());

        // the players sit behind the device-security gate
        AppPreferences.setPlayerSecurity(home, SecurityLevel.ROOTED);
        // With the rooted level set, the media event stops at the incompatibility dialog and opens
        // no player.
        MediaEventPoster.postMediaEvent(1, "track", "ux", AnalyticsEvent2.UNKNOWN);
        app.awaitCondition(d -> d.dialog() != null);
        assertTrue(app.dialogText().contains(home.getString(R.string.player_incompatible_drm_rooted)));
        app.dialog().dismiss();
        AppPreferences.setPlayerSecurity(home, SecurityLevel.SAFE);
        // The permission and a connected Wi-Fi network are granted so that neither one stops the
        // second media event.
        shadowOf(app.app).grantPermissions(Manifest.permission.BLUETOOTH_ADMIN);
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        MediaEventPoster.postMediaEvent(1, "track", "ux", AnalyticsEvent2.UNKNOWN);
        app.awaitCondition(d -> top() == PageId.PLAY_LIVE);

        // A removed-item event moves to the catch-up screen.
        ContentEventPoster.postItemRemovedEvent(140);
        app.awaitCondition(d -> d.current instanceof CatchupActivity);
    }
}
