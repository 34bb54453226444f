/*
 * Visibility listener for the detail fragment. It reloads the detail with loadDetail(true) each
 * time the screen becomes visible and does nothing when it is hidden.
 */
package com.melvero.mca.go.detail;

import com.melvero.mca.go.common.activities.listeners.FragmentVisibilityListener;

final class ScreenVisibilityListener implements FragmentVisibilityListener {
    final VodDetailFragment fragment;

    ScreenVisibilityListener(VodDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onVisible() {
        String tag = VodDetailFragment.TAG;
        fragment.loadDetail(true);
    }

    @Override
    public final void onHidden() {
        String tag = VodDetailFragment.TAG;
    }
}
