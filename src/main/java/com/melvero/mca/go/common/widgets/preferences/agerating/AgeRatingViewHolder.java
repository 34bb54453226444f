/*
 * Holds the child views of one age-rating row, so getView can restyle a recycled row without
 * looking them up again.
 */
package com.melvero.mca.go.common.widgets.preferences.agerating;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvero.mca.go.common.widgets.images.networkimages.AgeRatingImageView;

import pe.movistar.go.R;

final class AgeRatingViewHolder {
    public LinearLayout container;
    public TextView label;
    public View checkbox;
    public ImageView checkboxImage;
    public View link;
    public AgeRatingImageView ratingImage;

    private AgeRatingViewHolder() {
    }

    /**
     * Looks up each child by id in the inflated row; an id absent from the layout leaves that
     * field null, and a view of another type fails the cast.
     */
    public AgeRatingViewHolder(View view) {
        this.container = (LinearLayout) view.findViewById(R.id.container_age_rating);
        this.label = (TextView) view.findViewById(R.id.textview_age_rating);
        this.checkbox = view.findViewById(R.id.checkbox_age_rating);
        this.checkboxImage = (ImageView) view.findViewById(R.id.checkbox_age_rating_image);
        this.link = view.findViewById(R.id.link_age_rating);
        this.ratingImage = (AgeRatingImageView) view.findViewById(R.id.image_age_rating);
    }
}
