/*
 * Forwards each layout-mode value it receives to the fragment's buttons view, along with the
 * fragment's tablet flag, so the buttons' layout manager is set again.
 */
package com.melvero.mca.go.detail;

import com.melvero.mca.go.f.listeners.IntCallback;

final class CarouselLayoutListener implements IntCallback {
    final VodDetailFragment fragment;

    CarouselLayoutListener(VodDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onValue(int mode) {
        fragment.buttonsView.setLayoutManager(fragment.isTablet, mode);
    }
}
