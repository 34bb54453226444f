package com.melvero.mca.go.external;

import android.content.Context;

import com.melvero.mca.go.channels.ChannelCatalogManager;
import com.melvero.mca.go.common.helpers.ScreenUtils;
import com.melvero.mca.go.eventbus.dispatchers.EventPoster;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;

import pe.movistar.go.R;

/**
 * Helper class with methods to access to external channel url
 *
 */
public class ExternalChannelOpener
{
    private static final String TAG = "a";

    /**
     * Check if channel has external url
     *
     * @param context The calling context
     * @param channelId The id of the channel to check for externalUrl
     */
    public static boolean hasExternalUrl(final Context context, final long channelId)
    {
        // A missing channel id yields null from the catalog, which counts as no external URL.
        return hasExternalUrl(ChannelCatalogManager.getInstance(context).getChannelById(channelId));
    }

    /**
     * Check if channel has external url
     *
     * @param channel The channel to check the external URL
     *
     * @return True the channel has external URL
     */
    public static boolean hasExternalUrl(final ItaasChannel channel)
    {
        // Null, absent or empty URL all count as none.
        return channel != null && channel.externalUrl != null && !channel.externalUrl.isEmpty();
    }

    /**
     * Open the external channel url
     *
     * @param context The calling context
     * @param channelId The id of the channel with the url
     */
    public static void openExternalUrl(final Context context, final long channelId)
    {
        // A channel id that is not in the catalog ends in the null check below and does nothing.
        openExternalUrl(ChannelCatalogManager.getInstance(context).getChannelById(channelId));
    }

    /**
     * Open the external channel url
     *
     * @param channel The channel with the url
     */
    public static void openExternalUrl(final ItaasChannel channel)
    {

        // Unknown channel: no dialog and no event.
        if (channel == null)
        {
            return;
        }

        String url = channel.externalUrl;
        String message = "[openExternalChannelUrl] " + channel.id + " " + channel.title + " url:" + url;

        // Only a URL that matches the pattern gets the confirm dialog; the URL is posted only when
        // the user clicks.
        if (ScreenUtils.URL_PATTERN.matcher(url).matches())
        {
            ExternalUrlClickListener clickListener = new ExternalUrlClickListener(url);

            EventPoster.postDialogClick(clickListener);
        }
        else
        {
            // A non-matching URL shows the error title and message pair instead.
            EventPoster.postIntPairEvent(R.string.dialog_title_external_url_error,
                    R.string.dialog_message_external_url_error);
        }
    }
}
