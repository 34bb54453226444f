/*
 * Listens for the end of a channel cover's image load and then swaps that cover's text title for
 * the loaded image, holding the ChannelCoverLayout whose views it changes and the ItaasChannel it
 * was built for.
 */
package com.melvero.mca.go.common.widgets.layouts;

import android.view.View;

import com.melvero.mca.go.common.widgets.images.networkimages.listener.ImageLoadListener;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;

/**
 * Channel image load listener.
 */
public final class ChannelImageLoadListener implements ImageLoadListener {

    final ChannelCoverLayout          layout;

    final ItaasChannel                channel;

    public ChannelImageLoadListener(ChannelCoverLayout channelCoverLayout, ItaasChannel itaasChannel) {
        this.layout = channelCoverLayout;
        this.channel = itaasChannel;
    }

    @Override
    public final void onLoadFinished() {

        // Channel image was loaded: show it instead of the title
        layout.coverImage.setVisibility(View.VISIBLE);
        // GONE, unlike INVISIBLE, also takes the title out of layout passes rather than only
        // hiding it.
        layout.titleView.setVisibility(View.GONE);

        String tag = ChannelCoverLayout.TAG;
        String message = "[onFinished] show channel image " + this.channel.title;
    }
}
