/*
 * Holder for a paged row that looks up a SmoothScrollViewPager and a CirclePageIndicator in the
 * item view by id once, at construction. Binding code can then use them directly without repeated
 * findViewById calls.
 */
package com.melvero.mca.go.home.covers;

import android.view.View;

import com.melvero.mca.go.common.widgets.viewpagers.SmoothScrollViewPager;
import com.viewpagerindicator.CirclePageIndicator;

import pe.movistar.go.R;

final class PagerViewHolder extends BaseViewHolder {

    final HomeCarouselAdapter owner2;
    public SmoothScrollViewPager viewPager;
    public CirclePageIndicator pagerIndicator;

    public PagerViewHolder(HomeCarouselAdapter owner, View view) {
        super(owner, view);
        this.owner2 = owner;

        this.viewPager = (SmoothScrollViewPager)itemView.findViewById(R.id.viewpager);
        this.pagerIndicator = (CirclePageIndicator)itemView.findViewById(R.id.view_pager_indicator);
    }
}
