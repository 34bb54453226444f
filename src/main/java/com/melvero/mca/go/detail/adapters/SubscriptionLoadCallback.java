/*
 * Rebuilds the detail buttons from the outcome of a subscription lookup or purchase dialog. A
 * non-empty subscription list makes SUBSCRIPTION the primary action, and an empty or null list
 * leaves no primary. Failure offers RENT, decline and dismiss rebuild with no primary, and confirm
 * starts the purchase decision for the stored item.
 */
package com.melvero.mca.go.detail.adapters;

import com.melvero.mca.go.common.playable.PlayableItem;
import com.melvero.mca.go.purchase.dialog.listener.SubscriptionListener;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;

import java.util.List;

// CHECKSTYLE:OFF
public final class SubscriptionLoadCallback implements SubscriptionListener {

  final DetailButtonAdapter adapter;
  final PlayableItem subscriptionsRef;

  public SubscriptionLoadCallback(DetailButtonAdapter adapter, PlayableItem catalogItemData) {
    this.adapter = adapter;
    subscriptionsRef = catalogItemData;
  }

  @Override
  public final void onSubscriptionsReady(List<ItaasSubscription> subscriptions) {
    // Stored before setButtons so the SUBSCRIPTION row binds with the new list.
    adapter.itaasSubscriptions = subscriptions;

    if (adapter.itaasSubscriptions == null || adapter.itaasSubscriptions.isEmpty()) {
      adapter.setButtons(null);
    } else {
      adapter.setButtons(DetailAction.SUBSCRIPTION);
    }

    adapter.callback.onSubscriptionsLoaded(adapter.itaasSubscriptions);
  }

  @Override
  public final void onConfirm() {
    DetailButtonAdapter.decidePurchase(adapter, subscriptionsRef);
  }

  @Override
  public final void onDecline() {
    adapter.setButtons(null);
  }

  @Override
  public final void onFailure() {
    adapter.setButtons(DetailAction.RENT);
  }

  @Override
  public final void onDismiss() {
    adapter.setButtons(null);
    // The buttons are rebuilt before onTvodBlocked is called.
    adapter.callback.onTvodBlocked();
  }
}
