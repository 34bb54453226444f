/*
 * Toggles the expandable area of one episode row and keeps the owning DetailAdapter's
 * expandedPosition and expandedHolder in step. Tapping the open row closes it, and tapping a
 * closed row first closes the previously recorded one.
 */
package com.melvero.mca.go.detail.adapters;

import android.view.View;

import com.melvero.mca.gvpclient.model.itaas.ItaasEpisode;

final class EpisodeClickListener implements View.OnClickListener {
    final DetailAdapter owner;
    final EpisodeViewHolder holder;
    final ItaasEpisode episode;
    final int position;

    EpisodeClickListener(DetailAdapter o, EpisodeViewHolder h, ItaasEpisode e, int p) {
        owner = o; holder = h; episode = e; position = p;
    }

    @Override
    public void onClick(View v) {
        // Collapse previous views, expand the selected one
        if (holder.expandableLayout.getVisibility() == View.VISIBLE) {
            DetailAdapter.collapse(holder);
            owner.expandedPosition = -1;
            owner.expandedHolder = null;
        } else {
            // Collapsing the recorded row first keeps a single row open, for example tapping row 2
            // while row 5 is open.
            if (owner.expandedHolder != null) {
                DetailAdapter.collapse(owner.expandedHolder);
            }
            owner.expand(holder, episode);
            owner.expandedPosition = position;
            owner.expandedHolder = holder;
        }
    }
}
