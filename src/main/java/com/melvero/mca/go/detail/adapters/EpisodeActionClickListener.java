/*
 * Click handler bound at construction to one episode, forwarding it to the owning DetailAdapter's
 * listener; it reads no other adapter state when clicked.
 */
package com.melvero.mca.go.detail.adapters;

import android.view.View;

import com.melvero.mca.gvpclient.model.itaas.ItaasEpisode;

/**
 * Passes the episode to openEpisodeExternalCatchup on click.
 */
final class EpisodeActionClickListener implements View.OnClickListener {
    final DetailAdapter owner;
    final ItaasEpisode episode;

    EpisodeActionClickListener(DetailAdapter o, ItaasEpisode e) {
        owner = o; episode = e;
    }

    @Override
    public void onClick(View v) {
        owner.listener.openEpisodeExternalCatchup(episode);
    }
}
