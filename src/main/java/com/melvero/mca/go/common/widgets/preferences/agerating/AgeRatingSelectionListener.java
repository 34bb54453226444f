/*
 * Callback that receives the rating chosen by a click in the age-rating list.
 */
package com.melvero.mca.go.common.widgets.preferences.agerating;

import com.melvero.mca.gvpclient.model.AgeRating;

public interface AgeRatingSelectionListener {
    void onRatingSelected(AgeRating ageRating);
}
