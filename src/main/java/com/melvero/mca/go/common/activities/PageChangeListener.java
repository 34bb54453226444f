/*
 * Forwards each page selection of the view pager to ViewPagerActivity.onPageChanged; scroll
 * offsets and scroll state changes are ignored.
 */
package com.melvero.mca.go.common.activities;

import android.support.v4.view.ViewPager.OnPageChangeListener;

final class PageChangeListener implements OnPageChangeListener {

    final ViewPagerActivity activity;

    PageChangeListener(final ViewPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(final int position) {
        // position is the zero-based index of the newly selected page.
        this.activity.onPageChanged(position);
    }

    @Override
    public final void onPageScrolled(final int i, final float v, final int i2) {
    }

    @Override
    public final void onPageScrollStateChanged(final int state) {
    }
}
