/*
 * A grid fragment that shows a channel's mixed catalog of generic items in a CoverAdapter.
 * loadContents reads the selected order from the hosting activity and hands off to
 * executeCatalogRequest. The base class then builds a page with createSearchRequest or
 * createPagedRequest, and uses createCatalogRequest for the total count. Between onResume and
 * onPause it listens for recording state, user data and minute time ticks, and each of these
 * refreshes the adapter. Item taps log an analytics event and post a content event that carries
 * pageKey. The hosting activity must implement ChannelProvider and TitleProvider.
 */
package com.melvero.mca.go.thematic.browse;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.events.ContentType;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.channels.ChannelCatalogManager;
import com.melvero.mca.go.common.adapters.covers.CoverAdapter;
import com.melvero.mca.go.common.config.GvpConfigManager;
import com.melvero.mca.go.common.helpers.ScreenUtils;
import com.melvero.mca.go.common.widgets.layouts.callbacks.L7DItemHandler;
import com.melvero.mca.go.common.widgets.layouts.callbacks.LiveScheduleHandler;
import com.melvero.mca.go.common.widgets.layouts.callbacks.VoDItemHandler;
import com.melvero.mca.go.eventbus.dispatchers.ContentEventPoster;
import com.melvero.mca.go.thematic.providers.ChannelProvider;
import com.melvero.mca.go.thematic.providers.TitleProvider;
import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.catalog.PvrManager;
import com.melvero.mca.gvpclient.catalog.RecordingStateListener;
import com.melvero.mca.gvpclient.catalog.UserRightsCache;
import com.melvero.mca.gvpclient.callback.UserDataListener;
import com.melvero.mca.gvpclient.database.EpgDataSource;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.model.interfaces.L7DItem;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasGenericCatalogItem;
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType;
import com.melvero.mca.gvpclient.request.GvpRequest;
import com.melvero.mca.gvpclient.request.base.category.GenericCatalogRequest;
import com.melvero.mca.gvpclient.request.recommendation.RecommType;

import java.util.ArrayList;
import java.util.List;

import pe.movistar.go.R;

/**
 * Thematic area fragment. It shows contents from different types.
 * 
 * @see CoverAdapter
 */
public class ThematicAreaFragment
        extends BaseCatalogFragment<ItaasGenericCatalogItem>
        implements L7DItemHandler, LiveScheduleHandler, VoDItemHandler, RecordingStateListener, UserDataListener {

    private static final String TAG = "a";

    /**
     * A copy of the last list from onSubscriptions, or null until then or after onEmpty. It is
     * handed to the CoverAdapter built in onCreateView.
     */
    private ArrayList<Subscription> subscriptions;

    /**
     * Non-null only while registered, that is between onResume and onPause. The null check in
     * onResume prevents a second registration.
     */
    private BroadcastReceiver timeTickReceiver;

    /**
     * The id returned by PvrManager.registerCallback in onResume, which onPause needs in order to
     * unregister.
     */
    private int listenerId;

    /**
     * BaseCatalogFragment.onCreate reads the user_offer flag into userOffer, which
     * isSubscriptionEmpty and isEndReached return or use.
     */
    public static ThematicAreaFragment newInstance(boolean subscribed) {
        ThematicAreaFragment fragment = new ThematicAreaFragment();

        Bundle bundle = new Bundle();
        bundle.putBoolean("user_offer", subscribed);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The fragment itself is passed three times as the adapter's click handlers for L7D items,
     * live schedules and VoD items.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Instantiate adapter
        CoverAdapter adapter = new CoverAdapter(getActivity(), subscriptions, this, this, this);
        return createView(inflater, container, adapter, R.string.library_error, R.string.library_error_link);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Unregister recording callback.
        PvrManager.getInstance(getActivity()).unregisterCallback(listenerId);

        // Unregisters only what onResume registered. Clearing the field lets the next onResume
        // register a fresh receiver.
        if (timeTickReceiver != null) {
            getActivity().unregisterReceiver(timeTickReceiver);
            timeTickReceiver = null;
        }

        // Unregister listener
        UserRightsCache.removeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Register recording callback.
        listenerId = PvrManager.getInstance(getActivity()).registerCallback(this);

        // This fragment stays a user-data listener until onPause removes it.
        UserRightsCache.loadUserRights(getActivity(), this);

        // Assumes the adapter is the CoverAdapter created in onCreateView.
        final CoverAdapter adapter = (CoverAdapter) this.adapter;

        if (timeTickReceiver == null) {
            timeTickReceiver = new TimeTickReceiver(this, adapter);
            getActivity().registerReceiver(timeTickReceiver, new IntentFilter("android.intent.action.TIME_TICK"));
        }
        // Refreshes the visible covers right away, because the first TIME_TICK broadcast can be up
        // to a minute away.
        adapter.updateTimeTick(firstVisiblePosition(), lastVisiblePosition());
    }

    @Override
    protected final void loadContents(GvpSession request, long channelId, boolean forceRefresh) {
        // A detached fragment has no activity, so the load ends without a request. The cast
        // requires the activity to implement TitleProvider.
        final TitleProvider provider = (TitleProvider) getActivity();

        if (provider == null) {
            return;
        }

        // The selected order travels through the request chain as initialTitle, and then as
        // genreTitle in the request builders.
        final String genreTitle = provider.getSelectedOrderBy();
        executeCatalogRequest(request, channelId, genreTitle, forceRefresh);
    }

    @Override
    protected final GvpRequest createCatalogRequest(GvpSession request, long channelId, String genreTitle, User user) {
        // Both branches pass 0 and 0 as the last two arguments and no subscriptions filter. Only
        // CatalogUserCallback uses this request, for the count that TotalCountCallback stores. The
        // branch follows the same flag that executeUserCatalogRequest checks, so the count and the
        // pages come from the same kind of request.
        if (GvpConfigManager.getInstance().isGeneralRecommActive()) {
            String referenceSearch = getPageKey(channelId);
            return com.melvero.mca.gvpclient.request.recommendation.itaas.GenericCatalogRequest.create(request.config, RecommType.REC_SEARCH, channelId, referenceSearch, getUserId(user), genreTitle, getCommercialOffer(user), null, 0, 0);
        } else {
            return GenericCatalogRequest.create(request.config, channelId, genreTitle, getCommercialOffer(user), null, 0, 0);
        }
    }

    @Override
    protected final GvpRequest createSearchRequest(GvpSession request, long channelId, String referenceSearch, String genreTitle, User user, boolean forceRefresh) {
        // A recommendation search that uses the channel's TA_PAGE reference search and starts at
        // the current offset, with 100 as the last argument. getSubscriptionsFilter gives a filter
        // only when forceRefresh is true and the user may filter subscribed contents.
        return com.melvero.mca.gvpclient.request.recommendation.itaas.GenericCatalogRequest.create(request.config, RecommType.REC_SEARCH, channelId, referenceSearch, getUserId(user), genreTitle, getCommercialOffer(user), getSubscriptionsFilter(user, forceRefresh), offset, 100);
    }

    @Override
    protected final GvpRequest createPagedRequest(GvpSession request, long channelId, String genreTitle, User user, boolean forceRefresh) {
        // A plain catalog page with the same offset, 100 and filter rule as createSearchRequest,
        // but with no reference search.
        return GenericCatalogRequest.create(request.config, channelId, genreTitle, getCommercialOffer(user), getSubscriptionsFilter(user, forceRefresh), offset, 100);
    }

    public final String getTabTitle() {
        // Resources need an attached activity, so the title is empty when detached.
        if (getActivity() == null) {
            return "";
        }

        return getActivity().getResources().getString(R.string.demand_title_all);
    }

    @Override
    public final void onSubscriptions(List<Subscription> subscriptions) {
        // Copies the list so later changes to the caller's list are not seen here. A null list
        // clears the subscriptions.
        if (subscriptions != null) {
            this.subscriptions = new ArrayList<>(subscriptions);
        } else {
            this.subscriptions = null;
        }

        // The adapter is null before onCreateView, and the stored list is used when the adapter is
        // built.
        if (adapter != null) {
            ((CoverAdapter) adapter).setSubscriptions(this.subscriptions);
        }
    }

    @Override
    public final void onEmpty() {
        // Only the field is cleared; an existing adapter keeps the list it was last given.
        this.subscriptions = null;
    }

    @Override
    public final void onLoading() {
        // Nothing to do here
    }

    @Override
    public final void onUserRights(List<UserRight> userRights) {
        // Nothing to do here
    }

    @Override
    public final void onItemAction(L7DItem item, int position, ContentType type) {
        // parent is the channel held by the activity, and channel is looked up in the catalog by
        // the activity's channel id.
        final ChannelProvider provider = (ChannelProvider) getActivity();
        final ItaasChannel parent = provider.getChannel();
        final ItaasChannel channel = ChannelCatalogManager.getInstance(getActivity()).getChannelById(provider.getChannelId());
        // If the catalog manager contains the parent or finds a catchup parent for it, the tap is
        // logged as a catchup channel detail. Otherwise it is logged as a thematic area detail.
        if (ChannelCatalogManager.getInstance(getActivity()).containsChannel(parent) || ChannelCatalogManager.getInstance(getActivity()).hasCatchupParent(parent)) {
            AnalyticsTracker.trackL7dFromGenre(getActivity(), parent, channel, item, AnalyticsEvent2.BROWSE_CATCHUPCHANNEL_DETAIL, ContentType.ALL, position);
        } else {
            AnalyticsTracker.trackL7dGenreContent(getActivity(), parent, channel, item, AnalyticsEvent2.BROWSE_THEMATICAREA_DETAIL, ContentType.ALL, position);
        }
        // pageKey holds the TA_PAGE reference search when general recommendation was active,
        // AnalyticsTracker.NULL_VALUE otherwise, or null before the first page request.
        ContentEventPoster.postL7DItem(item, item.getTrackID(), pageKey, null, position, type);
    }

    @Override
    public final void onScheduleAction(LiveSchedule schedule, int position, ContentType type) {

        // Both the analytics step and the post need a non-null schedule.
        if (getActivity() != null) {
            if (schedule != null) {
                final ChannelProvider provider = (ChannelProvider) getActivity();
                final ItaasChannel parent = provider.getChannel();
                final ItaasChannel channel = ChannelCatalogManager.getInstance(getActivity()).getChannelById(provider.getChannelId());
                final EpgDataSource epg = new EpgDataSource(getActivity(), (byte) 0);
                epg.getChannel(schedule.channelId);
                if (ChannelCatalogManager.getInstance(getActivity()).containsChannel(parent) || ChannelCatalogManager.getInstance(getActivity()).hasCatchupParent(parent)) {
                    AnalyticsTracker.trackLiveFromGenre(getActivity(), parent, channel, schedule, AnalyticsEvent2.BROWSE_CATCHUPCHANNEL_DETAIL, ContentType.ALL, position);
                } else {
                    AnalyticsTracker.trackLiveProgramFromGenre(getActivity(), parent, channel, schedule, AnalyticsEvent2.BROWSE_THEMATICAREA_DETAIL, ContentType.ALL, position);
                }
                // Unlike onItemAction, the event is posted with UNKNOWN and position -1, while the
                // analytics call above gets the real position.
                ContentEventPoster.postLiveSchedule(schedule, schedule.getTrackID(), pageKey, AnalyticsEvent2.UNKNOWN, -1, type);
            }
        }
    }

    @Override
    public final void onVoDItemAction(VoDItem item, int position, ContentType type) {
        final ChannelProvider provider = (ChannelProvider) getActivity();
        final ItaasChannel parent = provider.getChannel();
        final ItaasChannel channel = ChannelCatalogManager.getInstance(getActivity()).getChannelById(provider.getChannelId());
        if (ChannelCatalogManager.getInstance(getActivity()).containsChannel(parent) || ChannelCatalogManager.getInstance(getActivity()).hasCatchupParent(parent)) {
            AnalyticsTracker.trackVodFromGenre(getActivity(), parent, channel, item, AnalyticsEvent2.BROWSE_CATCHUPCHANNEL_DETAIL, ContentType.ALL, position);
        } else {
            AnalyticsTracker.trackVodEvent(getActivity(), parent, channel, item, AnalyticsEvent2.BROWSE_THEMATICAREA_DETAIL, ContentType.ALL, position);
        }
        // The position is posted as -1 here too, although analytics received the real one.
        ContentEventPoster.postVodItem(item, item.getTrackID(), pageKey, null,  -1, type);
    }

    @Override
    public final void onComplete() {
        // Redraws every bound cover. The adapter is null before onCreateView.
        final CoverAdapter adapter = (CoverAdapter) this.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onStateChanged(PVRRecordingStateType state) {
        // A change in PVR recording state redraws every cover.
        final CoverAdapter adapter = (CoverAdapter) this.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected final void displayContents(List<?> items, boolean initialPage) {
        if (getActivity() == null) {
            return;
        }

        // Works on a copy, so the caller's list is not touched.
        final ArrayList itemsClone = new ArrayList<>(items);

        if (itemsClone.isEmpty() && firstPage) {
            showEmptyContent();
        } else {
            // Items are filtered against the server time before they reach the grid.
            final List<ItaasGenericCatalogItem> filteredItemsClone = ScreenUtils.filterAvailableItems(getActivity().getApplicationContext(), itemsClone, GvpConfiguration.getServerTime());
            if ((filteredItemsClone != null) && !filteredItemsClone.isEmpty()) {
                appendItems(filteredItemsClone, initialPage);
            } else if (initialPage) {
                loadNextPage();
            } else if (adapter.getItemCount() == 0) {
                showEmptyContent();
            } else {
                adapter.hideLoadingFooter();
            }
        }
    }

    @Override
    public final ContentType getBrowseType() {
        // Reported with scroll analytics from BaseCatalogFragment.onScrollIdle.
        return ContentType.ALL;
    }
}
