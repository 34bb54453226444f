/*
 * Removes the FAVORITE tag from the current item through listener2 on click, disabling the row's
 * ButtonLayout first; this class never re-enables it, so repeated taps stop.
 */
package com.melvero.mca.go.detail.adapters;

import android.view.View;

import com.melvero.mca.gvpclient.model.type.TagType;

final class FavoriteRemoveClickListener implements View.OnClickListener {
    final DetailButtonAdapter presenter;
    final ButtonViewHolder holder;

    FavoriteRemoveClickListener(DetailButtonAdapter p, ButtonViewHolder h) {
        presenter = p; holder = h;
    }

    @Override
    public void onClick(View v) {
        holder.buttonLayout.setEnabled(false);
        presenter.listener2.onTagRemoved(TagType.FAVORITE, presenter.vodItem);
    }
}
