package com.melvero.mca.go.detail.adapters;

import android.view.View;

/**
 * Asks listener2 to open or share the external catch-up link of the current item.
 */
final class ExternalCatchupClickListener implements View.OnClickListener {
    final DetailButtonAdapter presenter;

    ExternalCatchupClickListener(DetailButtonAdapter p) {
        presenter = p;
    }

    @Override
    public void onClick(View v) {
        // The catalogue item is passed as is, so no user rights go with it.
        presenter.listener2.openExternalCatchup(presenter.vodItem);
    }
}
