/*
 * Row click handler bound to one rating: it updates the adapter's selection first, so the marks
 * are redrawn, and then tells the adapter's listener, if one is set, which rating was chosen.
 */
package com.melvero.mca.go.common.widgets.preferences.agerating;

import android.view.View;

import com.melvero.mca.gvpclient.model.AgeRating;

final class AgeRatingClickListener implements View.OnClickListener {
    final AgeRatingAdapter adapter;
    final AgeRating rating;

    AgeRatingClickListener(AgeRatingAdapter ageRatingAdapter, AgeRating ageRating) {
        this.adapter = ageRatingAdapter;
        this.rating = ageRating;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.selectRating(this.rating);
        if (this.adapter.listener != null) {
            this.adapter.listener.onRatingSelected(this.rating);
        }
    }
}
