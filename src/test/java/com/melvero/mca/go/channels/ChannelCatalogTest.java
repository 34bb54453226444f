/*
 * Signs in, registers a load listener on the channel catalogue singleton and waits for its first
 * callback, then checks the root's children, the catch-up channels, the chosen TV channel and the
 * drawer and home menus. It then waits for the genre, distributor and pricing caches to fill and
 * reads one entry from each. Last, it registers a second listener and expects an answer during
 * registration. The first listener's key is kept until the end so it can be unregistered.
 */
package com.melvero.mca.go.channels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.melvero.mca.go.channels.listener.ChannelLoadStateListener;
import com.melvero.mca.gvpclient.catalog.DistributorCache;
import com.melvero.mca.gvpclient.EpgTestSupport;
import com.melvero.mca.gvpclient.catalog.GenreCache;
import com.melvero.mca.gvpclient.catalog.ItaasCatalog;
import com.melvero.mca.gvpclient.catalog.PricingModelCache;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The channel catalogue tree and menus, loaded from the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChannelCatalogTest {

    @Test
    public void catalogTreeAndMenus() throws Exception {
        Application app = EpgTestSupport.signIn();
        ChannelCatalogManager catalog = ChannelCatalogManager.getInstance(app);
        // Callbacks are recorded in arrival order, so the string compared below also shows that
        // exactly one callback came and which one.
        final List<String> events = new ArrayList<>();
        ChannelLoadStateListener listener = new ChannelLoadStateListener() {
            @Override
            public void onChannelsLoaded() {
                events.add("loaded");
            }

            @Override
            public void onChannelsLoadFailed() {
                events.add("error");
            }
        };
        // The returned key is what unregisterListener takes at the end of the test.
        int key = catalog.registerListener(listener);
        // Waits for either callback; the assertion that follows tells "loaded" apart from "error".
        EpgTestSupport.await(() -> !events.isEmpty());
        assertEquals("[loaded]", events.toString());
        assertTrue(catalog.isInitialized());
        assertEquals("[110 Live TV, 120 Movies, 130 Series, 140 Catch-up]", titles(catalog.getSubcategoryItems(catalog.getRootChannelId())));
        assertEquals("[141 News and sport, 142 Entertainment]", titles(catalog.getCatchupChannels()));
        // 141 is a child of the catch-up channel 140, while 120 is a root child, so only the first
        // counts as catch-up.
        assertTrue(catalog.isCatchupChannelId(141) && !catalog.isCatchupChannelId(120));
        assertEquals(110, catalog.tvChannel.id);
        assertEquals("[110 Live TV, 120 Movies, 130 Series, 140 Catch-up]", titles(catalog.menuDrawerChannels));
        // Unlike the drawer list, the home menu leaves out 140 Catch-up.
        assertEquals("[110 Live TV, 120 Movies, 130 Series]", titles(catalog.menuHomeChannels));

        // the side caches the sign-in started
        EpgTestSupport.await(() -> GenreCache.getGenresByIds("3,6") != null && DistributorCache.getDistributorByName("City News 24") != null
                && PricingModelCache.getPricingModels(Arrays.asList("COR2")) != null);
        assertEquals("Sports", GenreCache.getGenresByIds("3,6").get(1).name);
        assertTrue(ItaasCatalog.hasLiveTv() && PricingModelCache.getPricingModels(Arrays.asList("COR2")).get(0).isRecurring);
        // The name is looked up in upper case but matches the distributor named "City News 24"
        // above, so this lookup does not depend on case.
        assertEquals(1, DistributorCache.getDistributorByName("CITY NEWS 24").getId());

        // within the 8 hours a new listener is answered from memory
        events.clear();
        catalog.registerListener(new ChannelLoadStateListener() {
            @Override
            public void onChannelsLoaded() {
                events.add("cached");
            }

            @Override
            public void onChannelsLoadFailed() {
            }
        });
        // Checked with no wait, so the cached answer must arrive inside registerListener itself.
        assertEquals("[cached]", events.toString());
        catalog.unregisterListener(key);
    }

    /**
     * Renders each channel as "id title" and relies on List.toString, so three channels become
     * "[110 Live TV, 120 Movies, 130 Series]" for a direct string compare.
     */
    private static String titles(List<ItaasChannel> channels) {
        List<String> titles = new ArrayList<>();
        for (ItaasChannel channel : channels) {
            titles.add(channel.id + " " + channel.getTitle());
        }
        return titles.toString();
    }
}
