/*
 * When a movie's price button is tapped, sends the pricing model captured at bind time to
 * listener2 with the adapter's default billing payment type.
 */
package com.melvero.mca.go.detail.adapters;

import android.view.View;

import com.melvero.mca.gvpclient.model.PricingModel;

/**
 * OnClickListener for the Pricing button
 */
final class RentPricingClickListener implements View.OnClickListener {

  final DetailButtonAdapter adapter;
  final PricingModel model;

  RentPricingClickListener(DetailButtonAdapter adapter, PricingModel model) {
    this.adapter = adapter;
    this.model = model;
  }

  @Override
  public final void onClick(View view) {
    adapter.listener2.onPricingSelected(model, DetailButtonAdapter.DEFAULT_PAYMENT_TYPE);
  }
}
