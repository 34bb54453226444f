/*
 * When a cover is tapped, posts an item event carrying the id of the subscription bound to that
 * cover; each bind creates a new listener for its row's subscription.
 */
package com.melvero.mca.go.detail.adapters;

import android.view.View;

import com.melvero.mca.go.eventbus.dispatchers.ContentEventPoster;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;

final class SubscriptionClickListener implements View.OnClickListener {

  final SubscriptionCoverAdapter adapter;
  final ItaasSubscription subscription;

  SubscriptionClickListener(SubscriptionCoverAdapter adapter, ItaasSubscription subscription) {
    this.adapter = adapter;
    this.subscription = subscription;
  }

  @Override
  public final void onClick(View view) {
    ContentEventPoster.postItemEvent(subscription.id);
  }
}
