/*
 * Callback contract for a banner tap, giving the banner, analytics source, position index and an
 * optional channel.
 */
package com.melvero.mca.go.home.banner.click;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.gvpclient.model.interfaces.BannerItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;

public interface BannerSelectionListener
{
    void onBannerSelected(BannerItem banner, AnalyticsEvent2 source, int index, ItaasChannel channel);
}
