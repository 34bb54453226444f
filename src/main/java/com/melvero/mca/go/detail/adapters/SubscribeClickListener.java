/*
 * When the subscribe button is tapped, passes the subscription list that SubscriptionLoadCallback
 * last stored on the adapter to listener2.
 */
package com.melvero.mca.go.detail.adapters;

import android.view.View;

/**
 * OnClickListener for the Subscribe button
 */
final class SubscribeClickListener implements View.OnClickListener {

  final DetailButtonAdapter adapter;

  SubscribeClickListener(DetailButtonAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public final void onClick(View view) {
    adapter.listener2.onSubscriptionsLoaded2(adapter.itaasSubscriptions);
  }
}
