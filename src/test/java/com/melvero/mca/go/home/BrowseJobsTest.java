package com.melvero.mca.go.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.catchup.activities.CatchupActivity;
import com.melvero.mca.go.events.ContentType;
import com.melvero.mca.go.search.activities.SearchActivity;
import com.melvero.mca.go.search.history.SearchHistoryReader;
import com.melvero.mca.go.thematic.activities.ThematicActivity;
import com.melvero.mca.go.thematic.browse.ThematicAreaFragment;
import com.melvero.mca.go.thematic.models.ThematicExtras;
import com.melvero.mca.start.StartDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import pe.movistar.go.R;

/** Browsing after sign-in: a thematic area with its filter, the catch-up grid, search results per tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w900dp-h1600dp-xlarge-port")
public class BrowseJobsTest {
    private StartDriver app;

    @Before
    public void signIn() throws Exception {
        // the instance's sort orders for the filter forms: featured and title
        String data = StartDriver.data(d -> d.getAsJsonObject("keyValues").getAsJsonObject("global").getAsJsonObject("GENERAL")
                .add("DEFAULT_ORDERINGS", com.google.gson.JsonParser.parseString("{\"ORDER_DEFINITION\": [{\"0\": \"contentorder\"}, {\"1\": \"title:asc\"}]}")));
        app = StartDriver.signedIn(data);
    }


    @After
    public void stop() {
        app.stop();
    }

    /** Opens cls as the app does, with the given extras. */
    private void open(Class<? extends android.app.Activity> cls, Intent intent) {
        intent.setClass(app.app, cls);
        app.started = intent;
        app.current = Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The grid of the pager's current page, once it holds covers (and every screen the app started is open). */
    private RecyclerView grid() {
        app.awaitCondition(d -> {
            View grid = shadowOf(d.app).peekNextStartedActivity() != null ? null : d.current.findViewById(R.id.recyclerview_grid);
            return grid != null && grid.isShown() && ((RecyclerView) grid).getAdapter().getItemCount() > 0;
        });
        return (RecyclerView) app.current.findViewById(R.id.recyclerview_grid);
    }

    /** The grid's first cell lies inside the grid and shows a view of nonzero size (its cover or its title). */
    private void assertDrawn(RecyclerView grid) {
        app.awaitCondition(d -> grid.getChildCount() > 0);
        View cell = grid.getChildAt(0);
        assertTrue(cell.getWidth() > 0 && cell.getLeft() >= 0 && cell.getRight() <= grid.getWidth() && cell.getTop() < grid.getHeight());
        assertTrue(StartDriver.find(cell, v -> !(v instanceof ViewGroup) && v.isShown() && v.getWidth() > 0 && v.getHeight() > 0) != null);
    }

    @Test
    public void thematicAreaPagesAndFilters() {
        Bundle extras = new Bundle();
        extras.putParcelable("extraTA", ThematicExtras.create(120, -1));
        open(ThematicActivity.class, new Intent().putExtras(extras));
        ThematicActivity area = (ThematicActivity) app.current;
        View form = area.findViewById(R.id.filter_form);
        PagerAdapter tabs = ((android.support.v4.view.ViewPager) area.findViewById(R.id.viewpager)).getAdapter();
        assertTrue(tabs.getCount() >= 1);
        int first = grid().getAdapter().getItemCount();
        assertTrue(first > 0);

        // the filter form: another sort order, applied with the form's submit button
        area.findViewById(R.id.footbar).performClick();
        app.awaitCondition(d -> form.getVisibility() == View.VISIBLE);
        RecyclerView orders = (RecyclerView) form.findViewById(R.id.filter_sorttype);
        orders.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        orders.layout(0, 0, 600, 2000);
        orders.findViewHolderForAdapterPosition(orders.getAdapter().getItemCount() - 1).itemView.performClick();
        form.findViewById(R.id.filter_button_submit).performClick();
        app.awaitCondition(d -> form.getVisibility() != View.VISIBLE);
        assertEquals(first, grid().getAdapter().getItemCount());
        assertTrue(area.getSelectedOrderBy() != null);
    }

    /** A live cover's action that carries no schedule leaves the thematic area's All page as it is (home's channel, of every content kind, has one). */
    @Test
    public void thematicAreaTakesAScheduleActionWithoutSchedule() {
        Bundle extras = new Bundle();
        extras.putParcelable("extraTA", ThematicExtras.create(100, -1));
        open(ThematicActivity.class, new Intent().putExtras(extras));
        int shown = grid().getAdapter().getItemCount();
        ThematicAreaFragment page = null;
        for (Fragment fragment : ((FragmentActivity) app.current).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ThematicAreaFragment) {
                page = (ThematicAreaFragment) fragment;
            }
        }
        page.onScheduleAction(null, 0, ContentType.ALL);
        assertEquals(shown, grid().getAdapter().getItemCount());
    }

    @Test
    public void catchupChannelListsItsPastProgrammesAndOpensOne() {
        open(CatchupActivity.class, new Intent().putExtra("channelId", 140L));
        assertEquals(2, grid().getAdapter().getItemCount());    // "News and sport", "Entertainment"
        assertDrawn(grid());
        app.tapGridCover(0);
        app.awaitCondition(d -> d.current instanceof ThematicActivity);
        assertEquals(2, grid().getAdapter().getItemCount());    // "Evening Bulletin", "Match Day Live"
        assertEquals(141L, ((ThematicActivity) app.current).getChannelId());
        app.tapGridCover(0);
        // its detail: title and synopsis
        app.awaitCondition(d -> d.visibleTexts().contains("Evening Bulletin") && d.visibleTexts().contains("The main news of the day."));
    }

    /** Turning the device recreates the catch-up screen: it comes back with one grid, not a second one over the restored one. */
    @Test
    public void catchupChannelKeepsOneScreenWhenRecreated() {
        ActivityController<CatchupActivity> screen = Robolectric.buildActivity(CatchupActivity.class,
                new Intent(app.app, CatchupActivity.class).putExtra("channelId", 140L)).setup();
        app.current = screen.get();
        grid();
        app.current = screen.recreate().get();
        grid();
        int shown = 0;
        for (Fragment fragment : ((FragmentActivity) app.current).getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.content_fragment) {
                shown++;
            }
        }
        assertEquals(1, shown);
    }

    @Test
    public void searchShowsResultsPerTab() {
        open(SearchActivity.class, new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "Night"));
        SearchActivity search = (SearchActivity) app.current;
        PagerAdapter tabs = ((android.support.v4.view.ViewPager) search.findViewById(R.id.viewpager)).getAdapter();
        assertEquals(4, tabs.getCount());                       // all, VOD, last 7 days, live
        assertTrue(grid().getAdapter().getItemCount() > 0);     // "Night Runner", "Night Mix", ...
        assertDrawn(grid());                                    // the All tab's grid
        assertTrue(app.visibleTexts().contains("\"Night\""));      // the toolbar title
    }

    /** A genre search (the player's genre link) keeps its field when the screen is recreated, and stays out of the recent searches. */
    @Test
    public void genreSearchKeepsItsFieldWhenRecreated() throws Exception {
        Intent intent = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "Drama").putExtra("searchField", "Genre");
        intent.setClass(app.app, SearchActivity.class);
        app.started = intent;
        ActivityController<SearchActivity> search = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        app.current = search.recreate().get();
        assertEquals("Genre", ReflectionHelpers.getField(app.current, "searchField"));
        SearchHistoryReader history = new SearchHistoryReader(app.app);
        for (int i = 0; i < 200 && history.getHistory().isEmpty(); i++) {
            Thread.sleep(5); // a query is saved on a worker thread of its own
        }
        assertEquals(List.of(), history.getHistory());
    }
}
