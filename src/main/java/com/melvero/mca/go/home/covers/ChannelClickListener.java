/*
 * Click handler that, on any click, hands the channel captured at construction to
 * ExternalChannelOpener.openExternalUrl; the clicked view itself is ignored.
 */
package com.melvero.mca.go.home.covers;

import android.view.View;

import com.melvero.mca.go.external.ExternalChannelOpener;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;

final class ChannelClickListener implements View.OnClickListener {

    final HomeCarouselAdapter owner;
    final ItaasChannel channel;

    ChannelClickListener(HomeCarouselAdapter owner, final ItaasChannel item) {
        this.owner = owner;
        this.channel = item;
    }

    @Override
    public final void onClick(View view) {
        ExternalChannelOpener.openExternalUrl(this.channel);
    }
}
