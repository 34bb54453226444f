package com.melvero.mca.go.detail.adapters;

import android.view.View;

/**
 * Asks listener2 to play the trailer of the current item.
 */
final class TrailerClickListener implements View.OnClickListener {
    final DetailButtonAdapter presenter;

    TrailerClickListener(DetailButtonAdapter p) {
        presenter = p;
    }

    @Override
    public void onClick(View v) {
        presenter.listener2.onItemSelected(presenter.vodItem);
    }
}
