/*
 * Handles a tap on a home banner by choosing an action from the banner's catalog item type. Each
 * handled type first reports the tap to AnalyticsTracker and then acts. URL banners are posted as
 * a query, or shown as a dialog when the URL is invalid. Subscriptions and content items post
 * content events. VOD channels open their external URL or the banner, and live channels open at
 * the banner's start date. Types not listed in the switch do nothing.
 */
package com.melvero.mca.go.home.banner.click;

import android.app.Activity;
import android.app.AlertDialog;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.common.helpers.ScreenUtils;
import com.melvero.mca.go.common.launcher.ChannelLauncher;
import com.melvero.mca.go.eventbus.dispatchers.ContentEventPoster;
import com.melvero.mca.go.eventbus.dispatchers.EventPoster;
import com.melvero.mca.go.external.ExternalChannelOpener;
import com.melvero.mca.go.netflix.NetflixUrls;
import com.melvero.mca.gvpclient.model.interfaces.BannerItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.type.CatalogItemType;

import java.lang.ref.WeakReference;
import java.util.regex.Pattern;

import pe.movistar.go.R;

public final class BannerClickHandler implements BannerSelectionListener
{
    private static final String TAG = "a";

    /**
     * Held weakly so the handler does not keep a finished activity alive; each call must re-check
     * it for null.
     */
    private final WeakReference<Activity> activityRef;

    public BannerClickHandler(Activity activity)
    {
        activityRef = new WeakReference<Activity>(activity);
    }

    @Override
    public final void onBannerSelected(BannerItem banner, AnalyticsEvent2 source, int index, ItaasChannel channel)
    {

        // If the activity has been collected or the banner is missing, the tap is dropped with no
        // analytics and no action.
        Activity activity = activityRef.get();

        if (activity == null || banner == null)
            return;

        CatalogItemType type = banner.getCatalogItemType();

        switch (type)
        {
            case BANNER:
                String bannerUrl = banner.getUrl();

                // URLs recognised by NetflixUrls are tracked under a fixed registration event
                // rather than the caller's source, then opened through that helper.
                if (NetflixUrls.isNetflixUrl(bannerUrl))
                {
                    // Netflix registration URL
                    AnalyticsTracker.trackCatalogItemEvent(activity, banner.getBannerId(), type, banner
                            .getUrl(), banner.getName(), AnalyticsEvent2.BROWSE_NETFLIX_REGISTRATION_HOME_EDITORIAL, index,
                            null);

                    NetflixUrls.openNetflixUrl(activity, banner.getUrl(), type);
                }
                else
                {
                    Pattern urlPattern = ScreenUtils.URL_PATTERN;

                    AnalyticsTracker.trackCatalogItemEvent(activity, banner.getBannerId(), type, banner
                            .getUrl(), banner.getName(), source, index, null);
                    // A URL is used only if it is not blank and fully matches
                    // ScreenUtils.URL_PATTERN; it is then posted as a query, which
                    // ExternalUrlClickListener also does for channel URLs.
                    if (!ScreenUtils.isBlank(bannerUrl) && urlPattern.matcher(bannerUrl).matches()) {
                        EventPoster.postQuery(bannerUrl);
                    }
                    else
                    {

                        // Description and title each fall back to a string resource when the
                        // banner's own text is blank.
                        String description = !ScreenUtils.isBlank(banner.getDescription()) ?
                                banner.getDescription() : activity.getString(
                                R.string.on_now_editor_pick_without_description);

                        int titleId = type == CatalogItemType.BANNER ? R.string.on_now_editor_pick_popup_title :
                                R.string.on_now_editor_pick_subscription_popup_title;

                        String title = !ScreenUtils.isBlank(banner.getName()) ? banner.getName() :
                                activity.getString(titleId);

                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                        // The close button has a null listener, so it only dismisses; the invalid
                        // URL is reported to analytics after the dialog is shown.
                        builder.setTitle(title).setMessage(description).setCancelable(true).setNegativeButton(
                                R.string.dialog_button_close, null).show();

                        AnalyticsTracker.trackInvalidUrl(activity, banner.getBannerId(), type, banner
                                .getUrl(), "Banner with invalid url");
                    }
                }

                break;
            case SUBSCRIPTION:
                String url = banner.getUrl();

                // Unlike the BANNER case, this check is done on the banner id, not the URL, and it
                // also tracks the fixed registration event.
                if (NetflixUrls.isNetflixSubscription(banner.getBannerId()))
                {
                    // Netflix subscription
                    AnalyticsTracker.trackCatalogItemEvent(activity, banner.getBannerId(), type, banner
                            .getUrl(), banner.getName(), AnalyticsEvent2.BROWSE_NETFLIX_REGISTRATION_HOME_EDITORIAL, index,
                            null);

                    NetflixUrls.openNetflixUrl(activity, banner.getUrl(), type);
                }
                else
                {
                    AnalyticsTracker.trackCatalogItemEvent(activity, banner.getBannerId(), type, banner
                            .getUrl(), banner.getName(), source, index, null);
                    // Other subscriptions are opened by posting the banner id as an item event.
                    ContentEventPoster.postItemEvent(banner.getBannerId());
                }
                break;
            case MOVIE:
            case SERIE:
            case SEASON:
            case EPISODE:

                AnalyticsTracker.trackCatalogItemEvent(activity, banner
                        .getBannerId(), type, banner.getUrl(), banner.getName(), source, index ,channel);

                // All four content types share one path: the whole banner is posted.
                ContentEventPoster.postBanner(banner);

                break;
            case VOD_CHANNEL:

                AnalyticsTracker.trackCatalogItemEvent(activity, banner
                        .getBannerId(), type, banner.getUrl(), banner.getName(), source, index, channel);

                // Open associated channel url when hasExternalUrl
                if (ExternalChannelOpener.hasExternalUrl(activity, banner.getBannerId()))
                {
                    // The banner id is used as a channel id and looked up in
                    // ChannelCatalogManager. The opener posts a click listener when the URL
                    // matches URL_PATTERN, and an error title and message pair otherwise.
                    ExternalChannelOpener.openExternalUrl(activity, banner.getBannerId());
                }
                else
                {
                    // Open the banner when no externalUrl
                    ChannelLauncher.openBanner(activity, banner);
                }

                break;
            case LIVECHANNEL:
                AnalyticsTracker.trackCatalogItemEvent(activity, banner
                        .getBannerId(), type, banner.getUrl(), banner.getName(), source, index, channel);

                // Open the live channel at the banner's start date
                long startDate = banner.getStartDate();

                // The banner id is passed as the channel id.
                ChannelLauncher.openLiveChannel(activity, banner.getBannerId(), startDate);
                break;
        }
    }
}
