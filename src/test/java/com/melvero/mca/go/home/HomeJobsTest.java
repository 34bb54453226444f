package com.melvero.mca.go.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.common.activities.BaseActivity;
import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.home.banner.click.BannerClickHandler;
import com.melvero.mca.go.home.covers.HomeCarouselAdapter;
import com.melvero.mca.go.navigation.pages.PageId;
import com.melvero.mca.go.channelhome.activities.ChannelHomeActivity;
import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.itaas.ItaasLink;
import com.melvero.mca.gvpclient.model.type.CatalogItemType;
import com.melvero.mca.start.StartDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pe.movistar.go.R;

/**
 * The home after sign-in, from the launcher: rows filled from the stand-in's data file, a banner
 * opening what it shows, the channel home of a channel with categories, and the banner routing.
 * A tall tablet screen (the drawer holds the channels), so that the first rows are laid out and bound.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w900dp-h1600dp-xlarge-port")
public class HomeJobsTest {
    private StartDriver app;

    @Before
    public void signIn() throws Exception {
        // the root's links with a subscription banner (LNK3, "Premium"), which goes to the bottom promotions row
        app = StartDriver.signedIn(StartDriver.data(d -> {
            // A link with an empty Url and catalogue item 3, titled "Premium".
            d.getAsJsonArray("contents").add(com.google.gson.JsonParser.parseString(
                    "{\"Pid\": \"LNK3\", \"Title\": \"Premium\", \"CatalogItemPid\": \"SUB3\", \"CatalogItemId\": 3, \"Url\": \"\"}"));
            for (com.google.gson.JsonElement c : d.getAsJsonArray("contents")) {
                if (c.getAsJsonObject().get("Pid").getAsString().equals("CHA100")) {
                    // Listed among CHA100's children, so the home loads it with the root's other
                    // links.
                    c.getAsJsonObject().getAsJsonObject("Relations").getAsJsonArray("ChildPids").add("LNK3");
                }
            }
        }));
        // Every test reads the rows and the banner pager at once, so sign-in waits until the
        // editorial links have loaded.
        app.awaitCondition(d -> rows() != null && rows().getAdapter() != null && carousel().editorialAdapter != null
                && carousel().editorialAdapter.getCount() > 0);
    }


    @After
    public void stop() {
        app.stop();
    }

    private RecyclerView rows() {
        // Looked up on each call, because app.current can change during a test.
        return (RecyclerView) app.current.findViewById(R.id.home_recyclerView);
    }

    private HomeCarouselAdapter carousel() {
        return (HomeCarouselAdapter) rows().getAdapter();
    }

    private int position(long channelId) {
        for (int i = 0; i < carousel().getItemCount(); i++) {
            if (carousel().getChannelAt(i).id == channelId) {
                return i;
            }
        }
        // -1 when no row shows the channel; covers() then keeps waiting until it times out.
        return -1;
    }

    /** The cover list of the row showing channelId, once its covers have come. */
    private RecyclerView covers(long channelId) {
        app.awaitCondition(d -> {
            // Only rows that have been laid out have a holder, hence the tall screen in the class
            // configuration.
            RecyclerView.ViewHolder row = rows().findViewHolderForAdapterPosition(position(channelId));
            RecyclerView list = row == null ? null : (RecyclerView) row.itemView.findViewById(R.id.recycler_view);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        // Looked up again, because the condition can only return a boolean.
        return (RecyclerView) rows().findViewHolderForAdapterPosition(position(channelId)).itemView.findViewById(R.id.recycler_view);
    }

    private PageId top() {
        FragmentManager fm = ((BaseActivity) app.current).getSupportFragmentManager();
        int n = fm.getBackStackEntryCount();
        // The name of the top back-stack entry is read as a PageId constant; null while the stack
        // is empty.
        return n == 0 ? null : PageId.valueOf(fm.getBackStackEntryAt(n - 1).getName());
    }

    @Test
    public void rowsComeFromTheBackend() {
        // root's editorial links, the live row, the home menu channels, then the promotions
        assertEquals(3, carousel().editorialAdapter.getCount());
        assertEquals("Now showing: Echoes of Steel", carousel().editorialAdapter.links.get(0).title);
        assertEquals(100, carousel().getChannelAt(0).id);
        assertEquals(-2, carousel().getChannelAt(1).id);
        // Channels 110, 120 and 130 follow the first two rows, in that order.
        assertTrue(position(110) > 1 && position(120) > position(110) && position(130) > position(120));
        // the movies row holds the channel's catalogue; the live channel row its started programmes
        assertEquals(12, covers(120).getAdapter().getItemCount());
        RecyclerView live = covers(110);
        LiveSchedule first = carousel().liveAdapters.get(110).getItem(0);
        // The live row starts with a programme that has already begun by server time.
        assertTrue(first.startTime <= GvpConfiguration.getServerTime());
        // The live row is capped at 20 covers.
        assertTrue(live.getAdapter().getItemCount() <= 20);
    }

    @Test
    public void bannerOpensItsDetail() {
        ViewPager pager = carousel().carouselViewPager;
        java.util.ArrayList<View> first = new java.util.ArrayList<>();
        // findViewsWithText matches any description that contains "0", ignoring case, so "10"
        // would match as well.
        pager.findViewsWithText(first, "0", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // Only the banner whose description is exactly "0", the first one, is kept.
        first.removeIf(v -> !"0".contentEquals(v.getContentDescription()));
        first.get(0).performClick();                       // "Now showing: Echoes of Steel", a movie
        // Both the detail page on top of the back stack and its title are needed; the page alone
        // could still be empty.
        app.awaitCondition(d -> top() == PageId.VOD_DETAIL && d.visibleTexts().contains("Echoes of Steel"));
    }

    @Test
    public void channelHomeShowsTheCategories() {
        // as the drawer's channel entry opens it: the movies channel has categories, a row each
        Intent intent = new Intent(app.app, ChannelHomeActivity.class).putExtra("channelID", 120L);
        // Built directly, as the drawer entry starts it, with the channel extra spelled
        // "channelID".
        app.current = org.robolectric.Robolectric.buildActivity(ChannelHomeActivity.class, intent).setup().get();
        app.awaitCondition(d -> d.visibleTexts().contains("Comedy and family"));
        assertTrue(app.visibleTexts().contains("Action and science fiction"));
    }

    /** A subscription banner among the root's links: the bottom promotions row shows it, also when the rows are bound anew. */
    @Test
    public void subscriptionBannerShowsInThePromotionsRow() {
        HomeCarouselAdapter carousel = carousel();
        // Exactly one banner: the subscription link, and no copy of it.
        app.awaitCondition(d -> promotions() != null && promotions().getChildCount() == 1);
        // Dropping the adapter discards every row holder, so the promotions row is built and bound
        // again from scratch.
        rows().setAdapter(null);                          // the home's rows bound anew, in new holders
        rows().setAdapter(carousel);
        // A row that gains its banner only on first bind, or adds it again on rebind, fails this
        // count.
        app.awaitCondition(d -> promotions() != null && promotions().getChildCount() == 1);
        assertEquals("0", promotions().getChildAt(0).getContentDescription());
    }

    /** The banners of the bottom promotions row once it is bound, or null. */
    private ViewGroup promotions() {
        // The promotions row is the last adapter position; the holder is null until that row is
        // laid out.
        RecyclerView.ViewHolder row = rows().findViewHolderForAdapterPosition(carousel().getItemCount() - 1);
        return row == null ? null : (ViewGroup) row.itemView.findViewById(R.id.promotional_container);
    }

    /** BannerClickHandler: each banner type opens its own kind of screen. */
    @Test
    public void bannersAreRoutedByTheirType() {
        BannerClickHandler handler = new BannerClickHandler(app.current);
        // A subscription with id 1 and no URL still opens the subscription detail.
        handler.onBannerSelected(link(CatalogItemType.SUBSCRIPTION, 1, null), AnalyticsEvent2.UNKNOWN, 0, null);
        app.awaitCondition(d -> top() == PageId.SUBSCRIPTION_DETAIL);

        // An empty URL gives the banner type nothing to open, so a popup is expected instead.
        handler.onBannerSelected(link(CatalogItemType.BANNER, 0, ""), AnalyticsEvent2.UNKNOWN, 0, null);
        assertTrue(app.dialog() != null && app.dialog().isShowing());   // no usable URL: the editor's pick popup
    }

    private static ItaasLink link(CatalogItemType type, long id, String url) {
        ItaasLink link = new ItaasLink();
        link.type = type;
        link.catalogItemId = id;
        link.url = url;
        // The title is derived from the id, "Banner 1" for id 1.
        link.title = "Banner " + id;
        return link;
    }
}
