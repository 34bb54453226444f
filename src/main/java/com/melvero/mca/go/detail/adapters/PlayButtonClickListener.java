package com.melvero.mca.go.detail.adapters;

import android.view.View;

import com.melvero.mca.go.common.playable.PlayableItem;

/**
 * OnClickListener for the Play button
 */
final class PlayButtonClickListener implements View.OnClickListener {

  final DetailButtonAdapter adapter;

  PlayButtonClickListener(DetailButtonAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public final void onClick(View view) {
    // Series play the selected episode, which is assumed to be set when this button is shown.
    PlayableItem playable;
    if (adapter.isMovie()) {
      playable = PlayableItem.fromCatalogItem(adapter.vodItem, adapter.userRights);
    } else {
      playable = PlayableItem.fromEpisode(adapter.selectedEpisode.episode, adapter.userRights);
    }
    // Passes the built item to checkPinAndPlay, which asks for the parental PIN before playing.
    adapter.listener2.checkPinAndPlay(playable);
  }
}
