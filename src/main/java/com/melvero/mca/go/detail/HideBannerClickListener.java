/*
 * On click, hides the series error view, refreshes the fragment's views and reloads the detail
 * with false, whereas the visibility listeners pass true.
 */
package com.melvero.mca.go.detail;

import android.view.View;

final class HideBannerClickListener implements View.OnClickListener {
    final VodDetailFragment fragment;

    HideBannerClickListener(VodDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.seriesErrorView.setVisibility(View.GONE);

        // Mostrar vistas
		fragment.refreshViews();
		fragment.loadDetail(false);
    }
}
