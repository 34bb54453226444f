/*
 * Retry handler for the page error. It hides that error view, refreshes the fragment's views and
 * calls loadDetail(false), the same steps the series error banner uses.
 */
package com.melvero.mca.go.detail;

import android.view.View;

final class HideSectionClickListener implements View.OnClickListener {
    final VodDetailFragment fragment;

    HideSectionClickListener(VodDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.pageErrorView.setVisibility(View.GONE);

        // Mostrar vistas
		fragment.refreshViews();
		fragment.loadDetail(false);
    }
}
