/*
 * Receives purchase-dialog results for the wrapped DetailButtonAdapter and turns each into a
 * button state through setButtons, first storing loaded pricing models or subscriptions on the
 * adapter's fields. Accepting rebuilds a request from vodItem and userRights and hands it to
 * decidePurchase. Cancelling falls back to EXTERNAL_CATCHUP, while errors and closing clear the
 * buttons and notify the adapter's callback.
 */
package com.melvero.mca.go.detail.adapters;

import com.melvero.mca.go.common.playable.PlayableItem;
import com.melvero.mca.go.purchase.dialog.listener.PurchaseListener;
import com.melvero.mca.gvpclient.model.PricingModel;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Purchase callback impl
 *
 */
public final class DetailCallbackImpl implements PurchaseListener {

    private final DetailButtonAdapter presenter;

    public DetailCallbackImpl(DetailButtonAdapter p) {
        presenter = p;
    }

    @Override
    public void onPricingLoaded(List<PricingModel> rentings) {
        // The copy keeps the stored list apart from the caller's list, so a null rentings list
        // fails here.
        presenter.pricingModels = new ArrayList<PricingModel>(rentings);
        // Two or more prices, say three rentals, show RENT_SPINNER; one or none shows RENT.
        if (presenter.pricingModels.size() > 1) {
            presenter.setButtons(DetailAction.RENT_SPINNER);
        } else {
            presenter.setButtons(DetailAction.RENT);
        }
    }

    @Override
    public void onSubscriptionsLoaded(List<ItaasSubscription> subscriptions) {
        presenter.itaasSubscriptions = subscriptions;

        // Null and empty both clear the buttons, yet the callback below still receives the list
        // unchanged, possibly null.
        if (presenter.itaasSubscriptions != null && !presenter.itaasSubscriptions.isEmpty()) {
            presenter.setButtons(DetailAction.SUBSCRIPTION);
        } else {
            presenter.setButtons(null);
        }

        presenter.callback.onSubscriptionsLoaded(presenter.itaasSubscriptions);
    }

    @Override
    public void onAccept() {
        PlayableItem request = PlayableItem.fromCatalogItem(presenter.vodItem, presenter.userRights);
        DetailButtonAdapter.decidePurchase(presenter, request);
    }

    @Override
    public void onCancel() {
        presenter.setButtons(DetailAction.EXTERNAL_CATCHUP);
    }

    @Override
    public void onError() {
        presenter.setButtons(null);
        presenter.callback.onFinish();
    }

    @Override
    public void onClose() {
        presenter.setButtons(null);
        presenter.callback.onTvodBlocked();
    }

}
