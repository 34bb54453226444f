/*
 * Reacts to the subscribed-only switch by recolouring the two labels, so the active option is
 * white and the other uses the default switch colour, then tells the activity through
 * onSubscriptionFilterChanged. It relies on showSubscribedFilter having set filterLayout before
 * the switch can fire.
 */
package com.melvero.mca.go.common.activities;

import android.support.v4.content.ContextCompat;
import android.widget.CompoundButton;

import com.melvero.mca.go.ViewIds;
import com.melvero.mca.go.common.widgets.layouts.FilterCommercialOfferLayout;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

import pe.movistar.go.R;

final class FilterSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final ViewPagerActivity activity;

    FilterSwitchListener(final ViewPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
        FilterCommercialOfferLayout layout = activity.filterLayout;
        // Checked highlights the user-offers label; unchecked highlights the all-offers label.
        if (isChecked) {
            DecoratorTextView userOffers = (DecoratorTextView) layout.findChildView(ViewIds.text_user_offer_widget_filter_layout);
            userOffers.setTextColor(ContextCompat.getColor(layout.getContext(), R.color.white));
            DecoratorTextView allOffers = (DecoratorTextView) layout.findChildView(ViewIds.text_all_offer_widget_filter_layout);
            allOffers.setTextColor(ContextCompat.getColor(layout.getContext(), R.color.textcolor_switch_my_offer_default));
        } else {
            DecoratorTextView userOffers = (DecoratorTextView) layout.findChildView(ViewIds.text_user_offer_widget_filter_layout);
            userOffers.setTextColor(ContextCompat.getColor(layout.getContext(), R.color.textcolor_switch_my_offer_default));
            DecoratorTextView allOffers = (DecoratorTextView) layout.findChildView(ViewIds.text_all_offer_widget_filter_layout);
            allOffers.setTextColor(ContextCompat.getColor(layout.getContext(), R.color.white));
        }
        // Runs after recolouring for both states, so the activity receives the new value as
        // subscribedOnly.
        activity.onSubscriptionFilterChanged(isChecked);
    }
}
