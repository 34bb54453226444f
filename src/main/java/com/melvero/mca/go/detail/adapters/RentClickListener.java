/*
 * Hands the adapter's selected episode to listener2 when a series rent button is tapped, so
 * selectedEpisode must be set by then.
 */
package com.melvero.mca.go.detail.adapters;

import android.view.View;

/**
 * OnClickListener for the Rent button
 */
final class RentClickListener implements View.OnClickListener {

  final DetailButtonAdapter adapter;

  RentClickListener(DetailButtonAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public final void onClick(View view) {
    adapter.listener2.onEpisodeChanged(adapter.selectedEpisode.episode);
  }
}
