/*
 * Click handler that passes a PlayableItem fixed at construction to the DetailAdapter listener's
 * onEpisodeSelected, reading no other state when clicked.
 */
package com.melvero.mca.go.detail.adapters;

import android.view.View;

import com.melvero.mca.go.common.playable.PlayableItem;

final class RequestRentClickListener implements View.OnClickListener {
    final DetailAdapter owner;
    final PlayableItem request;

    RequestRentClickListener(DetailAdapter o, PlayableItem r) {
        owner = o; request = r;
    }

    @Override
    public void onClick(View v) {
        owner.listener.onEpisodeSelected(request);
    }
}
