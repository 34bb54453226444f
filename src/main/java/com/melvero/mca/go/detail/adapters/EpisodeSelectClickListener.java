/*
 * Click handler bound to one episode that reports it through the DetailAdapter listener's
 * onEpisodeFailed and changes no state itself.
 */
package com.melvero.mca.go.detail.adapters;

import android.view.View;

import com.melvero.mca.gvpclient.model.itaas.ItaasEpisode;

final class EpisodeSelectClickListener implements View.OnClickListener {
    final DetailAdapter owner;
    final ItaasEpisode episode;

    EpisodeSelectClickListener(DetailAdapter o, ItaasEpisode e) {
        owner = o; episode = e;
    }

    @Override
    public void onClick(View v) {
        owner.listener.onEpisodeFailed(episode);
    }
}
