/*
 * Turns a choice in the rent spinner into a pricing selection: the chosen index is stored in the
 * spinner adapter, and the pricing model at that index goes to listener2 with the default payment
 * type.
 */
package com.melvero.mca.go.detail.adapters;

import android.view.View;
import android.widget.AdapterView;

import com.melvero.mca.gvpclient.model.PricingModel;

final class RentSpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {

  final DetailButtonAdapter adapter;
  final RentSpinnerAdapter spinnerAdapter;

  RentSpinnerItemSelectedListener(DetailButtonAdapter adapter, RentSpinnerAdapter spinnerAdapter) {
    this.adapter = adapter;
    this.spinnerAdapter = spinnerAdapter;
  }

  @Override
  public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

    // The first entry does not trigger a selection
    if (position == 0) {
      return;
    }

    // Stored before the callback, so the spinner adapter already records the pick, e.g. choosing
    // index 2 stores 2 and sends model 2.
    spinnerAdapter.selectedPosition = position;
    final PricingModel model = spinnerAdapter.getItem(position);
    adapter.listener2.onPricingSelected(model, DetailButtonAdapter.DEFAULT_PAYMENT_TYPE);
  }

  @Override
  public final void onNothingSelected(AdapterView<?> adapterView) {
  }
}
