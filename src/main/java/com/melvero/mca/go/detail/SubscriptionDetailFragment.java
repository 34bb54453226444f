/*
 * Subscription detail screen that lays out a cover, title, descriptions, a purchase or cancel
 * button, a channel strip and a related content card, then fills them as SubscriptionPresenter
 * reports data through the ItemDetailListener callbacks. The presenter's listener is set to this
 * fragment and a load is requested in showContent; the listener is cleared in hideContent. Each
 * button-state callback except onDone first clears the price, button and warning, then shows its
 * own set. Purchase and cancellation either start an in-app dialog or flow, or open the
 * subscription's external URL, depending on the purchase type. Their visibility callbacks reload
 * the subscription and refresh the user's rights.
 */
package com.melvero.mca.go.detail;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.common.config.GvpConfigManager;
import com.melvero.mca.go.common.dialog.DialogHelper;
import com.melvero.mca.go.common.dialog.PageSnapHelper;
import com.melvero.mca.go.common.helpers.ScreenUtils;
import com.melvero.mca.go.common.widgets.decoration.RightSpacingDecoration;
import com.melvero.mca.go.common.widgets.layouts.LabelDetailLayout;
import com.melvero.mca.go.common.widgets.layouts.SubscriptionButtonLayout;
import com.melvero.mca.go.common.widgets.layouts.SubscriptionDetailCoverLayout;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;
import com.melvero.mca.go.detail.adapters.ChannelsAdapter;
import com.melvero.mca.go.externallink.SubscriptionLinkLoader;
import com.melvero.mca.go.externallink.SubscriptionPresenter;
import com.melvero.mca.go.externallink.callback.ItemDetailListener;
import com.melvero.mca.go.pricing.PriceFormatter;
import com.melvero.mca.go.f.purchase.PurchaseDialog;
import com.melvero.mca.go.f.purchase.SubscriptionCancelFlow;
import com.melvero.mca.go.eventbus.dispatchers.EventPoster;
import com.melvero.mca.go.home.covers.VodAdapter;
import com.melvero.mca.go.home.cards.CardFactory;
import com.melvero.mca.go.home.cards.CardType;
import com.melvero.mca.go.netflix.NetflixUrls;
import com.melvero.mca.go.utils.StringFormatter;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.catalog.UserRightsCache;
import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.model.interfaces.PriceItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasLiveChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.model.type.CatalogItemType;
import com.melvero.mca.gvpclient.model.type.PurchaseStatusType;
import com.melvero.mca.gvpclient.model.type.SubscriptionPurchaseType;

import java.util.List;

import pe.movistar.go.R;

public class SubscriptionDetailFragment extends VisibilityFragment implements ItemDetailListener {

    static final String TAG = "v";

    private SubscriptionDetailCoverLayout coverLayout;
    private DecoratorTextView shortDescriptionView;
    private DecoratorTextView descriptionView;
    private RecyclerView recyclerView;
    private DecoratorTextView channelsView;
    private DecoratorTextView titleView;
    private SubscriptionButtonLayout buttonLayout;

    private View infoContainer;

    /**
     * Pixel sizes computed once in onCreateView from the screen width. They are reused for the
     * cover, the info container, the channel adapter and the recycler spacing.
     */
    private int channelWidth;
    private int itemSpacing;
    private int coverWidth;
    private int coverHeight;

    /**
     * Package-private so ErrorPageClickListener can hide it on retry; onEmpty shows it.
     */
    View errorView;

    private FrameLayout relatedContainer;
    private CardFactory relatedContentHelper;
    private View relatedContentView;
    /**
     * Created lazily by the first onVodItems call. It is reset to null in onCreateView, so a
     * recreated view gets a fresh adapter bound to its new related content card.
     */
    VodAdapter recommendationsAdapter;

    private LabelDetailLayout warningLayout;

    /**
     * The last subscription received by onSubscription. It is null until then, and
     * purchaseSubscription and cancelSubscription do nothing while it is null.
     */
    ItaasSubscription subscription;
    /**
     * Created in onCreate. Its listener points at this fragment only between showContent and
     * hideContent.
     */
    SubscriptionPresenter presenter;
    /**
     * Read from the arguments in onCreate and passed to every loadSubscription call and to
     * analytics.
     */
    long contentId;

    /**
     * Stores the id under the key "id", which onCreate reads back. Creating the fragment through
     * this factory is what makes that argument present.
     */
    public static SubscriptionDetailFragment newInstance(final long id) {
        final String tag = TAG;
        final StringBuilder stringBuilder = new StringBuilder("[");
        stringBuilder.append("newInstance");
        stringBuilder.append("]: idDetail[");
        stringBuilder.append(id);
        stringBuilder.append("]");

        final SubscriptionDetailFragment f = new SubscriptionDetailFragment();

        final Bundle arg = new Bundle();

        arg.putLong("id", id);

        f.setArguments(arg);

        return f;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        final Bundle args = this.getArguments();
        // getArguments() must be non-null here, which newInstance ensures. A missing "id" key
        // yields -1.
        contentId = args.getLong("id", -1);
        presenter = new SubscriptionPresenter();

        final String tag = TAG;
        final StringBuilder stringBuilder = new StringBuilder("[");
        stringBuilder.append("onCreate");
        stringBuilder.append("]: mContentId[");
        stringBuilder.append(contentId);
        stringBuilder.append("] ");
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        View rootView = layoutInflater.inflate(R.layout.fragment_detail_subscription, viewGroup, false);

        // calculate cover sizes from the screen width
        isTablet = ScreenUtils.isTablet(getActivity());
        coverWidth = ScreenUtils.getScreenWidth(getActivity());
        // Height comes from the width divided by 1.78 and truncated. For example, a 1080 px wide
        // screen gives (int)(1080 / 1.78) = 606 px.
        coverHeight = (int) (coverWidth / 1.78);

        // channel cover width depends on the device type
        if (isTablet) {
            // Tablets use narrower channel cards. On a 1080 px screen, 1080 * 0.19 gives 205 px
            // per channel, against 1080 * 0.37 = 399 px on phones.
            channelWidth = (int) (coverWidth * 0.19);
        } else {
            channelWidth = (int) (coverWidth * 0.37);
        }
        // Half of padding_detail, used by RightSpacingDecoration as the gap after each channel
        // item.
        itemSpacing = getResources().getDimensionPixelSize(R.dimen.padding_detail) / 2;

        coverLayout = (SubscriptionDetailCoverLayout) rootView.findViewById(R.id.widget_cover_subscription_detail);
        coverLayout.setSize(coverWidth, coverHeight);

        warningLayout = (LabelDetailLayout) rootView.findViewById(R.id.warning_subscription_detail);
        warningLayout.setSize(coverWidth);
        warningLayout.setVisibility(View.GONE);

        infoContainer = rootView.findViewById(R.id.container_info_subscription_detail);
        // Matches the info container to the cover width. setWidth creates layout params if the
        // view has none yet.
        setWidth(infoContainer, coverWidth);

        titleView = (DecoratorTextView) rootView.findViewById(R.id.title_subscription_detail);
        if (isTablet) {
            float textSize = getActivity().getResources().getDimensionPixelSize(R.dimen.textsize_xxlarge);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        shortDescriptionView = (DecoratorTextView) rootView.findViewById(R.id.shortdescription_subscription_detail);

        this.buttonLayout = (SubscriptionButtonLayout) rootView.findViewById(R.id.detail_button_layout);
        this.buttonLayout.setVisibility(View.GONE);
        // Phones stretch the button across the parent, while tablets keep the width from the
        // layout.
        if (!isTablet) {
                setWidth(this.buttonLayout, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        descriptionView = (DecoratorTextView) rootView.findViewById(R.id.description_subscription_detail);

        channelsView = (DecoratorTextView) rootView.findViewById(R.id.channels_included_subscription_detail);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        // Clears any existing fling listener before PageSnapHelper is attached.
        // SnapHelper.attachToRecyclerView throws if an OnFlingListener is already set.
        recyclerView.setOnFlingListener(null);
        SnapHelper snapHelper = new PageSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.addItemDecoration(new RightSpacingDecoration(itemSpacing));

        errorView = rootView.findViewById(R.id.widget_detail_error_page);
        errorView.setVisibility(View.GONE);

        DecoratorTextView link = (DecoratorTextView) rootView.findViewById(R.id.link_error_page);
        link.setOnClickListener(new ErrorPageClickListener(this));

        relatedContainer = (FrameLayout) rootView.findViewById(R.id.related_contents);

        relatedContentHelper = new CardFactory(getActivity());
        relatedContentView = relatedContentHelper.createCard(CardType.RELATED_CONTENT);
        CardFactory.setHeaderTitle(relatedContentView, getActivity().getString(R.string.subscription_related_content_title));
        relatedContainer.addView(relatedContentView);
        recommendationsAdapter = null;

        return rootView;
    }

    /**
     * Opens the stored external URL when it is non-empty. Otherwise it fetches the URL
     * asynchronously, and SubscriptionUrlCallback stores and opens the result. This expects
     * subscription to be set.
     */
    final void launchExternalUrl() {
        String url = subscription.externalUrl;
        if (url != null && !url.isEmpty()) {
            openUrl(subscription.externalUrl);
        } else {
            SubscriptionLinkLoader.fetchExternalUrl(subscription, new SubscriptionUrlCallback(this));
        }
    }

    void openUrl(String url) {
        // Rejects null, empty and any string that does not match ScreenUtils.URL_PATTERN in full,
        // since matches() needs the whole string. Only an accepted URL is posted through
        // EventPoster.postQuery.
        if (url == null || url.equals("") || !ScreenUtils.URL_PATTERN.matcher(url).matches()) {
            showInvalidUrlError();
        } else {
            EventPoster.postQuery(url);
        }
    }

    /**
     * Shows the error dialog and reports the subscription id and its current externalUrl, which
     * may be null, to analytics.
     */
    final void showInvalidUrlError() {
        DialogHelper.showMessageDialogByRes(getActivity(),
                R.string.detail_error_dialog_title,
                R.string.detail_no_external_url_in_subscription);
        AnalyticsTracker.trackInvalidUrl(getActivity(), subscription.id, CatalogItemType.SUBSCRIPTION,
                subscription.externalUrl, "Subscription with invalid url");
    }

    /**
     * A null item hides all four price views; otherwise each view is filled and made visible.
     * hidePriceAndButtons relies on the null case to clear the price.
     */
    private void showPrice(PriceItem item) {
        SubscriptionDetailCoverLayout cover = coverLayout;
        if (item == null) {
            cover.priceView.setVisibility(View.GONE);
            cover.recurrencyView.setVisibility(View.GONE);
            cover.taxesView.setVisibility(View.GONE);
            cover.iconView.setVisibility(View.GONE);
        } else {
            String price = PriceFormatter.formatPriceValue(item);
            cover.priceView.setText(price);
            // shrink long prices
            if (cover.priceView != null && !TextUtils.isEmpty(cover.priceView.getText())
                    && cover.priceView.getText().length() > 6) {
                // Prices longer than six characters shrink to 90% of the view's current text size,
                // for example from 40 px to 36 px. The factor applies to whatever size the view
                // has at that moment.
                float textSize = cover.priceView.getTextSize();
                cover.priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (textSize * 0.9));
            }
            String priceInfo = PriceFormatter.recurrenceLabel(cover.getContext(), item);
            cover.recurrencyView.setText(priceInfo);
            cover.taxesView.setText(R.string.taxes);
            cover.iconView.setUpsellingIcon();
            cover.priceView.setVisibility(View.VISIBLE);
            cover.recurrencyView.setVisibility(View.VISIBLE);
            cover.taxesView.setVisibility(View.VISIBLE);
            cover.iconView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected final void hideContent() {
        presenter.listener = null;
    }

    /**
     * The listener is attached before the load so results reach this fragment. The false flag
     * matches the error retry, while reloadAfterPurchase passes true.
     */
    @Override
    protected final void showContent() {
        presenter.listener = this;
        presenter.loadSubscription(getActivity(), contentId, false);
    }

    /**
     * Fills only the cover and text views. The button, price and channels arrive through the other
     * callbacks.
     */
    @Override
    public final void onSubscription(ItaasSubscription subscription) {
        this.subscription = subscription;
        AnalyticsTracker.trackSubscriptionDetail(getActivity(), subscription);

        coverLayout.setView(subscription, coverWidth, true);
        titleView.setTitleText(subscription);
        shortDescriptionView.setShortDescriptionText(subscription, true);
        descriptionView.setDescriptionText(subscription, true);
    }

    /**
     * The user already holds a right, so this shows a non-primary cancel button that carries that
     * right into RightClickListener.
     */
    @Override
    public final void onUserRights(UserRight right) {
        hidePriceAndButtons();
        buttonLayout.setText(R.string.cancel_subscription);
        buttonLayout.setPrimaryButton(false);
        buttonLayout.setOnClickListener(new RightClickListener(this, right));
        buttonLayout.setEnabled(true);
        buttonLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the price and a primary subscribe button bound to the same price item.
     */
    @Override
    public final void onPriceItem(PriceItem item) {
        hidePriceAndButtons();
        showPrice(item);
        buttonLayout.setText(R.string.subscribe);
        buttonLayout.setPrimaryButton(true);
        buttonLayout.setOnClickListener(new PriceClickListener(this, item));
        buttonLayout.setEnabled(true);
        buttonLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Leaves the button and price hidden and lets the warning layout present the status and
     * amount.
     */
    @Override
    public final void onPurchaseStatus(PurchaseStatusType status, long amount) {
        hidePriceAndButtons();
        warningLayout.setSubscriptionCancelling(status, amount);
    }

    /**
     * Shows the updated price with no button, together with the not-affordable warning.
     */
    @Override
    public final void onPriceUpdated(PriceItem item) {
        hidePriceAndButtons();
        showPrice(item);
        warningLayout.setSubscriptionNotAffordable();
    }

    /**
     * Unlike the other button callbacks, this one does not clear the price or warning first. It
     * only switches the button to the join action through OrderClickListener.
     */
    @Override
    public final void onDone() {
        buttonLayout.setText(R.string.join_netflix);
        buttonLayout.setPrimaryButton(true);
        buttonLayout.setOnClickListener(new OrderClickListener(this));
        buttonLayout.setEnabled(true);
        buttonLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Changes the width on existing layout params in place. A view without params gets new ones
     * with the given width and WRAP_CONTENT height.
     */
    private static void setWidth(View view, int width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.width = width;
        } else {
            view.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Common reset run by onUserRights, onPriceItem, onPurchaseStatus and onPriceUpdated, so
     * switching state leaves no earlier button, price or warning showing.
     */
    private void hidePriceAndButtons() {
        showPrice(null);
        buttonLayout.setVisibility(View.GONE);
        warningLayout.setVisibility(View.GONE);
    }

    @Override
    public final void onEmpty() {
        // The null check covers a callback that arrives before onCreateView has set errorView.
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onLiveChannels(List<ItaasLiveChannel> itaasLiveChannels) {
        // Only a non-empty list updates the count text and installs a new adapter. A null or empty
        // list leaves both views as they were.
        if (itaasLiveChannels != null && !itaasLiveChannels.isEmpty()) {
            // The count is passed as a string into the detail_channels_included format; for
            // example, 12 channels become "12".
            String channelsText = StringFormatter.format(getActivity().getResources().getString(R.string.detail_channels_included), "" + itaasLiveChannels.size());
            channelsView.setText(channelsText);
            channelsView.setVisibility(View.VISIBLE);
            ChannelsAdapter adapter = new ChannelsAdapter(getActivity(), channelWidth);
            recyclerView.setAdapter(adapter);
            adapter.setChannels(itaasLiveChannels);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onVodItems(List<ItaasVodCatalogItem> items, String id) {
        String msg = "[updateVoDContentsIncluded] : " + items;

        // The adapter is created and bound once per view, on the first call; later calls only replace its
        // items.
        if (recommendationsAdapter == null) {
            recommendationsAdapter = new VodAdapter(getActivity(), relatedContentHelper.contentWidth, id, AnalyticsEvent2.BROWSE_DETAIL_RECOMMENDATION);
            relatedContentHelper.bindAdapter(relatedContentView, recommendationsAdapter, AnalyticsEvent2.BROWSE_DETAIL_RECOMMENDATION_SWIPE);
        }

        // A non-empty list shows the related card, fills the adapter and then loads user rights
        // into SubscriptionListCallback. An empty or null list hides the card.
        if (items != null && !items.isEmpty()) {
            relatedContainer.setVisibility(View.VISIBLE);
            recommendationsAdapter.setItems(items);

            UserRightsCache.loadUserRights(getActivity(), new SubscriptionListCallback(this));

        } else {
            relatedContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Shared by the purchase and cancellation visibility callbacks. It reloads the subscription
     * with the flag true, then signs in again through SubscriptionRefreshCallback.
     */
    void reloadAfterPurchase() {
        presenter.loadSubscription(getActivity(), contentId, true);

        // Refresh user info to update rights
        GVPClient.signInTrustedDevice(getActivity(), new SubscriptionRefreshCallback(this));
    }

    void cancelSubscription(UserRight right) {
        if (subscription != null) {
            String msg = "[cancelSubscription]: " + subscription.id + " - " + subscription.title;
            GvpConfigManager.getInstance();
            // Cancellation needs the config switch on and a device type other than 0, 402 and 403.
            // Otherwise a not-available dialog is shown.
            if (GvpConfigManager.isCancellationEnabled() && right.deviceType != 0 && right.deviceType != 402
                    && right.deviceType != 403) {
                SubscriptionPurchaseType purchaseType = subscription.getPurchaseType();
                // BOTH and APIONLY run the in-app cancel flow over the fragment's root view, and
                // the cast requires that root to be a FrameLayout. PROVISIONINGONLY opens the
                // external URL, and any other type does nothing.
                if (purchaseType != SubscriptionPurchaseType.BOTH && purchaseType != SubscriptionPurchaseType.APIONLY) {
                    if (purchaseType == SubscriptionPurchaseType.PROVISIONINGONLY) {
                        launchExternalUrl();
                    }
                } else {
                    AnalyticsTracker.trackPriceModel(getContext(), contentId, CatalogItemType.SUBSCRIPTION, null,
                            AnalyticsEvent2.BROWSE_CANCEL_SUBSCRIPTION_ENTER);
                    SubscriptionCancelFlow cancelFlow = new SubscriptionCancelFlow(getActivity(), (FrameLayout) getView());
                    cancelFlow.setCallback(new CancelSubscriptionListener(this));
                    cancelFlow.executeCancellation(subscription);
                }
            } else {
                DialogHelper.showMessageDialogByRes(getActivity(), R.string.detail_error_dialog_title,
                        R.string.subscription_detail_cancellation_not_available);
            }
        }
    }

    void purchaseSubscription(PriceItem item) {
        if (subscription != null) {
            String msg = "[purchaseSubscription]: " + subscription.id + " - " + subscription.title;
            SubscriptionPurchaseType purchaseType = subscription.getPurchaseType();
            // Uses the same purchase-type dispatch as cancelSubscription but without the config
            // and device checks. BOTH and APIONLY open PurchaseDialog with the chosen price item.
            if (purchaseType != SubscriptionPurchaseType.BOTH && purchaseType != SubscriptionPurchaseType.APIONLY) {
                if (purchaseType == SubscriptionPurchaseType.PROVISIONINGONLY) {
                    launchExternalUrl();
                }
            } else {
                AnalyticsTracker.trackPriceModel(getContext(), contentId, CatalogItemType.SUBSCRIPTION, item,
                        AnalyticsEvent2.BROWSE_PURCHASE_SUBSCRIPTION_ENTER);
                PurchaseDialog purchaseDialog = new PurchaseDialog(getActivity(), (FrameLayout) getView());
                purchaseDialog.setListener(new PurchaseSubscriptionListener(this));
                purchaseDialog.startSubscriptionPurchase(subscription, item);
            }
        }
    }

    void joinNetflix() {
        NetflixUrls.openNetflixSubscription(getActivity());
    }
}
