/*
 * Click handler for a thematic-area channel. It looks up the channel's subcategory items, records
 * a genre-open analytics event that names the first of them, and then opens the VoD channel by id.
 */
package com.melvero.mca.go.home.covers;

import android.view.View;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.channels.ChannelCatalogManager;
import com.melvero.mca.go.common.launcher.ChannelLauncher;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;

import java.util.List;

final class ThematicAreaClickListener implements View.OnClickListener {

    final HomeCarouselAdapter owner;
    final ItaasChannel channel;

    ThematicAreaClickListener(HomeCarouselAdapter owner, final ItaasChannel item) {
        this.owner = owner;
        this.channel = item;
    }

    @Override
    public final void onClick(View view) {
        List<ItaasChannel> channelList = ChannelCatalogManager.getInstance(this.owner.context).getSubcategoryItems(this.channel.id);
        // A null or empty subcategory list gives a null catalog item, and the analytics call and
        // channel launch still run.
        final ItaasChannel catalogItem =
                channelList != null && !channelList.isEmpty() ? channelList.get(0) : null;
        AnalyticsTracker.trackGenreOpen(this.owner.context, this.channel, catalogItem, AnalyticsEvent2.BROWSE_HOME_THEMATICAREA_ACCESS);
        ChannelLauncher.openVodChannel(this.owner.context, this.channel.id);
    }
}
