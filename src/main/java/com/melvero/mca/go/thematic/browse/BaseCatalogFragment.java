package com.melvero.mca.go.thematic.browse;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.events.ContentType;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.cache.UserManager;
import com.melvero.mca.go.catchup.catalog.CatchupScheduleCache;
import com.melvero.mca.go.channels.ChannelCatalogManager;
import com.melvero.mca.go.common.config.GvpConfigManager;
import com.melvero.mca.go.common.grid.GridFragment;
import com.melvero.mca.go.common.helpers.ChannelUtils;
import com.melvero.mca.go.home.managers.channelcontents.L7DCatalogManager;
import com.melvero.mca.go.home.managers.channellinks.ChannelLinkManager;
import com.melvero.mca.go.home.managers.catalog.CatalogManager;
import com.melvero.mca.go.thematic.providers.ChannelProvider;
import com.melvero.mca.go.thematic.presenter.ThematicCatalogPresenter;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.interfaces.Item;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.type.ChannelType;
import com.melvero.mca.gvpclient.request.GvpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Common catalog fragment that provide basic behaviour and definitions for catalog browse.
 */
public abstract class BaseCatalogFragment<T extends Item> extends GridFragment<T> {

    /**
     * Class name for logger
     */
    static final String TAG = "c";

    /**
     * Forces a category refresh when it's reopen.
     */
    protected boolean forceRefresh;

    /**
     * Current channel id.
     */
    private long channelId;

    /**
     * Indicates if the contents requested are commercial offer
     */
    protected boolean userOffer = false;

    /**
     * Current page key.
     */
    String pageKey = null;

    /**
     * Current total content count.
     */
    int totalCount = -1;

    /**
     * Every start reloads contents from the activity's current channel, without forcing a refresh.
     * The activity must implement ChannelProvider.
     */
    @Override
    public void onStart() {
        super.onStart();
        updateContents(((ChannelProvider) getActivity()).getChannelId(), false, userOffer);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the flag written by ThematicAreaFragment.newInstance. It defaults to false when
        // the argument is missing.
        userOffer = getArguments().getBoolean("user_offer", false);
    }

    /**
     * Called every time the fragment should be updated.
     *
     * @param channelId
     * @param refresh if true, this method was called from a forced refresh.
     * @param isUserOffer to know if has to be loaded offer contents or CW's.
     */
    public final void updateContents(final long channelId, final boolean refresh, final boolean isUserOffer) {
        // This message is built but never used.
        final String message = "[updateContents] " + channelId;
        forceRefresh = refresh;

        // Paging is reset and the loading state shown before the asynchronous sign-in, so a stale
        // list is not displayed while the request runs.
        userOffer = isUserOffer;

        // Reset paging
        resetPaging();

        showLoading();

        // Connect with the request
         loadChannel(channelId, isUserOffer);
    }

    /**
     * The channel id travels through the callback. The field channelId is only set once
     * startRequest runs.
     */
    private void loadChannel(final long channelId, final boolean isUserOffer) {
        if (getActivity() == null) {
            return;
        }

        // Create a new callback.
        final ContentsCallback callback = new ContentsCallback(this, channelId, isUserOffer);

        // Run request.
        GVPClient.signInTrustedDevice(getActivity(), callback);
    }

    /**
     * Loads using the stored channelId and userOffer. Before the first startRequest, channelId is
     * still 0.
     */
    @Override
    public final void onContentLoaded(final GvpSession request) {
        loadContents(request, channelId, userOffer);
    }

    /**
     * Loads contents asynchronoysly.
     *
     * @param request Connected request.
     * @param channelId Loaded channel identifier.
     * @param userOffer to know if has to be loaded offer contents or CW's.
     */
    protected abstract void loadContents(final GvpSession request, final long channelId, boolean userOffer);

    /**
     * Displays downloaded contents.
     *
     * @param items Downloaded items.
     * @param firstPage Identifies if the requested page is the first page for paging.
     */
    protected abstract void displayContents(List<?> items, boolean firstPage);

    @Override
    public final void renderItems(final List<?> items, final boolean firstPage) {
        displayContents(items, firstPage);
    }

    /**
     * A forced refresh repeats the last request. Otherwise contents are reloaded only once a
     * positive channel id has been stored by a request.
     */
    @Override
    public final void reload() {
        if(forceRefresh) {
            resetPaging();
            showLoading();
            retryLastRequest();
        } else if(channelId > 0) {
            updateContents(channelId, false, userOffer);
        }
    }

    /**
     * Launches a request to download channel contents.
     *
     * @param request Connected request.
     * @param channelId Current channel identifier.
     */
    protected final void executeCatalogRequest(final GvpSession request, final long channelId, final String initialTitle, final boolean forceRefresh) {
        // Clear request queue
        cancelRequests();

        // The user is fetched before the request is built, because the commercial offer, user id
        // and filter all depend on it.
        final String message = "[executeCatalogRequest] channelId=" + channelId + ", orderBy=" + initialTitle;
        UserManager.getInstance(getActivity()).getUser(new CatalogUserCallback(this, request, channelId, initialTitle, forceRefresh));
    }

    /**
     * Launches a request to download channel contents.
     *
     * @param request Connected request.
     * @param channelId Current channel identifier.
     * @param user Authenticated user. Can be null.
     */
    protected final void executeUserCatalogRequest(final GvpSession request, final long channelId, final String initialTitle, final User user, final boolean forceRefresh) {
        // When recommendations are on, pageKey is the channel's reference search and the search
        // request is used. Otherwise pageKey is set to the analytics null value and the catalog is
        // paged.
        if (GvpConfigManager.getInstance().isGeneralRecommActive()) {
            final String message = "[executeCatalogRequestFromCW]: channelId[" + channelId + "] user[" + user + "]";
            pageKey = getPageKey(channelId);
            final GvpRequest searchRequest = createSearchRequest(request, channelId, pageKey, initialTitle, user, forceRefresh);
            startRequest(searchRequest, channelId);
        } else {
            pageKey = AnalyticsTracker.NULL_VALUE;
            final GvpRequest catalogRequest = createPagedRequest(request, channelId, initialTitle, user, forceRefresh);
            startRequest(catalogRequest, channelId);
        }
    }

    /**
     * Retrieves the reference search of the given channel.
     */
    protected final String getPageKey(long channelId) {
        // Returns the channel's reference search tagged "TA_PAGE".
        return ChannelUtils.getReferenceSearch(ChannelCatalogManager.getInstance(getActivity()).getChannelById(channelId), "TA_PAGE");
    }

    /**
     * Creates specific catalog request.
     */
    protected abstract GvpRequest createCatalogRequest(final GvpSession request, final long channelId, final String initialTitle, final User user);

    /**
     * Creates specific search request.
     */
    protected abstract GvpRequest createSearchRequest(final GvpSession request, final long channelId, final String pageKey, final String initialTitle, final User user, boolean forceRefresh);

    /**
     * Creates specific request.
     */
    protected abstract GvpRequest createPagedRequest(final GvpSession request, final long channelId, final String initialTitle, final User user, final boolean forceRefresh);

    /**
     * channelId is updated only after the request is sent. reload and showOfferEmpty read this
     * value.
     */
    private void startRequest(final GvpRequest request, final long channelId) {
        executeRequest(request);

        this.channelId = channelId;
    }

    /**
     * Retrieves the browse type for analytics purposes
     * @return Browsed content type.
     */
    public abstract ContentType getBrowseType();

    @Override
    public final void onScrollIdle(final int startPosition, final int endPosition) {
        if (getActivity() == null || adapter == null) { return; }

        final Context context = getActivity().getApplicationContext();
        final ItaasChannel channel = ((ChannelProvider) getActivity()).getChannel();
        final AnalyticsEvent2 event = ChannelCatalogManager.getInstance(context).hasCatchupParent(channel) ?
                AnalyticsEvent2.BROWSE_CATCHUPCHANNEL_SCROLL : AnalyticsEvent2.BROWSE_THEMATICAREA_SCROLL;
        AnalyticsTracker.trackScrollContentType(context, event, startPosition, adapter.getVisibleItemIds(startPosition, endPosition), getBrowseType());
    }

    /**
     * Helper method that extracts current user's commercial offer.
     *
     * @see User
     * @see User#commercialOffer
     */
    protected static String getCommercialOffer(User user) {
        // A missing user yields an empty commercial offer, never null.
        return user != null ? user.commercialOffer : "";
    }

    /**
     * Helper method that extracts current user's id.
     *
     * @see User
     * @see User#id
     */
    protected static long getUserId(User user) {
        // A missing user yields -1 as the id.
        return user != null ? user.id : -1;
    }

    /**
     * Helper method that extracts current user's subscriptions filter, if the user is allowed to apply filtering.
     *
     * @param user User's data.
     * @return Server generated subscriptions filter or null if it is not available.
     * @see User
     * @see User#subscriptionsFilter
     * @see User#canFilterSubscribedContents
     */
    protected static String getSubscriptionsFilter(User user, boolean forceRefresh) {
        // Returns null unless there is a user, forceRefresh is true and the user may filter.
        return user == null ? null : forceRefresh && user.canFilterSubscribedContents ? user.subscriptionsFilter : null;
    }
    
    @Override
    public final boolean hasCommercialOffer() {
        return true;
    }

    @Override
    public final boolean isSubscriptionEmpty() {
        // This value is simply the userOffer flag.
        return userOffer;
    }

    @Override
    public final boolean isEndReached(final int firstVisibleItem) {
        // Paging is treated as finished only in offer mode, when the known total exceeds the first
        // visible position. totalCount starts at -1, so this is false until a count has been
        // loaded.
        return totalCount > firstVisibleItem && userOffer;
    }

    @Override
    public final void showOfferEmpty() {
        final String requestMessage = "[requestUpsellContents]: " + this.channelId;
        // A negative channel id shows the no-subscription state without any download.
        if(this.channelId < 0L) {
            showNoSubscription();
        } else {
            final ThematicCatalogPresenter presenter = ThematicCatalogPresenter.getInstance();

            final FragmentActivity activity = getActivity();

            final long channelId = this.channelId;

            final UpsellListener listener = new UpsellListener(this);

            // The presenter is a shared instance. Its view and channel are overwritten here, and
            // the chosen manager reports back to it.
            if (channelId >= 0L && activity != null) {
                presenter.view = listener;
                presenter.channel = ChannelCatalogManager.getInstance(activity).getChannelById(channelId);
                // Special channels load links for their own id only. The -1 is passed as the last
                // argument to loadLinks.
                if (presenter.channel != null && presenter.channel.isSpecialChannel) {
                    final ChannelLinkManager linkManager = ChannelLinkManager.getInstance();
                    linkManager.registerListener(presenter);
                    final ItaasChannel channel = presenter.channel;
                    if (channel != null) {
                        final List<Long> channelIds = new ArrayList<>();
                        channelIds.add(Long.valueOf(channel.id));
                        linkManager.downloadChannelLinkContent(activity, channelIds, -1L);
                    }
                } else {
                    // A missing channel falls back to VOD. Every branch except the VOD default
                    // then reads presenter.channel.title.
                    final ChannelType type = presenter.channel != null ? ChannelType.fromInt(presenter.channel.channelType) : ChannelType.VOD;
                    switch (type) {
                        case LIVE: {
                            final String downloadMessage = "[downloadChannel]: LIVE - " + presenter.channel.title + " - " + presenter.channel.id;
                            final CatchupScheduleCache scheduleCache = CatchupScheduleCache.getInstance();
                            scheduleCache.registerListener(presenter);
                            scheduleCache.downloadCatalogItems(activity, presenter.channel);
                            break;
                        }
                        case L7D: {
                            final String downloadMessage = "[downloadChannel]: L7D - " + presenter.channel.title + " - " + presenter.channel.id;
                            final L7DCatalogManager l7dManager = L7DCatalogManager.getInstance();
                            l7dManager.registerListener(presenter);
                            l7dManager.downloadChannelCatalogItems(activity, presenter.channel);
                            break;
                        }
                        // Every mixed type, with two or more of VOD, LIVE and L7D, goes to the
                        // mixed manager, which is kept on the presenter.
                        case LIVE_L7D:
                        case VOD_LIVE:
                        case VOD_L7D:
                        case VOD_LIVE_L7D: {
                            final String downloadMessage = "[downloadChannel]: ALL - " + presenter.channel.title + " - " + presenter.channel.id;
                            presenter.catalogManager = com.melvero.mca.go.home.managers.channelcatalog.ChannelCatalogManager.getInstance(activity);
                            presenter.catalogManager.registerListener(presenter);
                            presenter.catalogManager.downloadChannelCatalogItems(activity, presenter.channel);
                            break;
                        }
                        default: {
                            final String downloadMessage = "[downloadChannel]: VOD - " + (presenter.channel != null ? presenter.channel.title + " - " + presenter.channel.id : "");
                            final CatalogManager vodManager = CatalogManager.getInstance();
                            vodManager.registerListener(presenter);
                            vodManager.downloadChannelItems(activity, presenter.channel);
                            break;
                        }
                    }
                }
            }
        }

    }
}
