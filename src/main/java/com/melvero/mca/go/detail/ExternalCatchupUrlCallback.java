/*
 * Shares the catalog item once its external catch-up URL lookup ends. A found URL is shared with
 * the item. An error still shares the item, with a null URL, so sharing happens in both cases.
 */
package com.melvero.mca.go.detail;

import com.melvero.mca.go.detail.managers.externalcatchup.listeners.ExternalCatchupUrlListener;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;

final class ExternalCatchupUrlCallback implements ExternalCatchupUrlListener {
    final VodDetailFragment fragment;
    final ItaasVodCatalogItem item;

    ExternalCatchupUrlCallback(VodDetailFragment fragment, ItaasVodCatalogItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public final void onExternalCatchupUrlSuccess(String url) {
        fragment.shareContent(item, url);
    }

    @Override
    public final void onExternalCatchupUrlError() {
        fragment.shareContent(item, null);
    }
}
