/*
 * Receives what showOfferEmpty downloads through ThematicCatalogPresenter and shows it in the
 * fragment. Every show method follows the same rule: null or empty data shows the no-subscription
 * state. Otherwise a new adapter that matches the data is filled and passed to
 * showRelatedContents: live schedules, generic covers, last-7-days covers, link banners or VoD
 * covers.
 */
package com.melvero.mca.go.thematic.browse;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.events.ContentType;
import com.melvero.mca.go.common.adapters.covers.BannerAdapter;
import com.melvero.mca.go.common.adapters.covers.CoverAdapter;
import com.melvero.mca.go.common.adapters.covers.L7dCoverAdapter;
import com.melvero.mca.go.common.adapters.covers.LiveCoverAdapter;
import com.melvero.mca.go.common.adapters.covers.VoDCoverAdapter;
import com.melvero.mca.go.home.banner.click.BannerClickHandler;
import com.melvero.mca.go.thematic.presenter.view.ThematicView;
import com.melvero.mca.gvpclient.model.interfaces.L7DItem;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasGenericCatalogItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasLink;
import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;

import java.util.List;

final class UpsellListener implements ThematicView {

    /**
     * The fragment that receives either the no-subscription state or an adapter of related
     * content.
     */
    final BaseCatalogFragment fragment;

    UpsellListener(final BaseCatalogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void showSchedules(final List<ItaasSchedule> data) {
        if(data == null || data.isEmpty()) {
            fragment.showNoSubscription();
        } else {
            // The live adapter also gets the LIVE content type, while the other adapters get only
            // the UNKNOWN event.
            final LiveCoverAdapter liveCoverAdapter = new LiveCoverAdapter<>(fragment.getActivity(), AnalyticsEvent2.UNKNOWN, ContentType.LIVE);
            liveCoverAdapter.appendItems(data, false);
            fragment.showRelatedContents(liveCoverAdapter);
        }
    }

    @Override
    public final void showEmpty() {
        // Same result as an empty list in the other methods.
        fragment.showNoSubscription();
    }

    @Override
    public final void showGenericItems(final List<ItaasGenericCatalogItem> data) {
        if(data == null || data.isEmpty()) {
            fragment.showNoSubscription();
        } else {
            // Passes null subscriptions, unlike the fragment's own CoverAdapter, which gets the
            // current list.
            final CoverAdapter coverAdapter = new CoverAdapter(fragment.getActivity(), null, AnalyticsEvent2.UNKNOWN);
            coverAdapter.appendItems(data, false);
            fragment.showRelatedContents(coverAdapter);
        }
    }

    @Override
    public final void showL7DItems(final List<L7DItem> data) {
        if(data == null || data.isEmpty()) {
            fragment.showNoSubscription();
        } else {
            final L7dCoverAdapter l7dCoverAdapter = new L7dCoverAdapter(fragment.getActivity(), null, AnalyticsEvent2.UNKNOWN);
            l7dCoverAdapter.appendItems(data, false);
            fragment.showRelatedContents(l7dCoverAdapter);
        }
    }

    @Override
    public final void showLinks(final ItaasChannel channel, final List<ItaasLink> data) {
        if(data == null || data.isEmpty()) {
            fragment.showNoSubscription();
        } else {
            // Banner taps go to a BannerClickHandler built on the activity, and the channel is
            // passed along with the banners.
            final BannerAdapter bannerAdapter = new BannerAdapter(fragment.getActivity(), new BannerClickHandler(fragment.getActivity()), AnalyticsEvent2.UNKNOWN, channel);
            bannerAdapter.appendItems(data, false);
            fragment.showRelatedContents(bannerAdapter);
        }
    }

    @Override
    public final void showVodItems(final List<? extends VoDItem> data) {
        if(data == null || data.isEmpty()) {
            fragment.showNoSubscription();
        } else {
            final VoDCoverAdapter vodCoverAdapter = new VoDCoverAdapter(fragment.getActivity(), null, AnalyticsEvent2.UNKNOWN);
            // An unchecked cast from the wildcard type lets the VoD adapter accept the list.
            vodCoverAdapter.appendItems((List<VoDItem>) data, false);
            fragment.showRelatedContents(vodCoverAdapter);
        }
    }
}
