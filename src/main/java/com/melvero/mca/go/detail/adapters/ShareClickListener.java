/*
 * Reads vodItem only at click time, so it shares whatever item the DetailButtonAdapter holds when
 * tapped.
 */
package com.melvero.mca.go.detail.adapters;

import android.view.View;

/**
 * Asks listener2 to share the current item.
 */
final class ShareClickListener implements View.OnClickListener {
    final DetailButtonAdapter presenter;

    ShareClickListener(DetailButtonAdapter p) {
        presenter = p;
    }

    @Override
    public void onClick(View v) {
        presenter.listener2.shareItem(presenter.vodItem);
    }
}
