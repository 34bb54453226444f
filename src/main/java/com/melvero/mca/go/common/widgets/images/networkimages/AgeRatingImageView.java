/*
 * A NetworkImageView that shows an age-rating icon taken from a LiveSchedule's ageRating, an
 * AgeRating's id, or a string whose digits are read as an id. Each overload hides the view when
 * there is no rating; otherwise it asks GvpConfigManager for the icon URL, has ImageUrlBuilder
 * crop it to the layout size, and passes that URL and size to loadImage.
 */
package com.melvero.mca.go.common.widgets.images.networkimages;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.melvero.mca.go.common.config.GvpConfigManager;
import com.melvero.mca.go.common.widgets.images.networkimages.view.NetworkImageView;
import com.melvero.mca.gvpclient.model.AgeRating;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.util.GvpStrings;
import com.melvero.mca.gvpclient.util.ImageUrlBuilder;

public class AgeRatingImageView extends NetworkImageView {

    public AgeRatingImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AgeRatingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AgeRatingImageView(Context context) {
        super(context);
    }

    /* SETTERS */

    public void setAgeRatingImage(LiveSchedule schedule) {
        if (schedule == null) {
            setVisibility(View.GONE);
        }
        else {
            // -1 is used when the view has no layout params; params may also hold MATCH_PARENT
            // (-1) or WRAP_CONTENT (-2), which are passed on unchanged.
            int width = -1, height = -1;

            if (this.getLayoutParams() != null) {
                width = this.getLayoutParams().width;
                height = this.getLayoutParams().height;
            }

            // getInstance is called and its result discarded; the URL lookup itself is a static
            // call.
            GvpConfigManager.getInstance();
            loadImage(ImageUrlBuilder.buildCroppedUrl(GvpConfigManager.getAgeRatingIconUrl(schedule.ageRating), width, height), width, height, false);
        }
    }

    public void setAgeRatingImage(AgeRating ageRating) {
        if (ageRating == null) {
            setVisibility(View.GONE);
        }
        else {
            int width = -1, height = -1;

            if (this.getLayoutParams() != null) {
                width = this.getLayoutParams().width;
                height = this.getLayoutParams().height;
            }

            GvpConfigManager.getInstance();
            loadImage(ImageUrlBuilder.buildCroppedUrl(GvpConfigManager.getAgeRatingIconUrl(ageRating.id), width, height), width, height, false);
        }
    }

    public void setAgeRatingImage(String ageRating) {

        // Null and empty strings both take the else branch and hide the view.
        if (ageRating != null && !ageRating.isEmpty()) {
            int width = -1, height = -1;

            if (this.getLayoutParams() != null) {
                width = this.getLayoutParams().width;
                height = this.getLayoutParams().height;
            }

            // The id looked up is the number GvpStrings reads from the string's digits.
            long ageRatingId = GvpStrings.parseDigitsToLong(ageRating);

            GvpConfigManager.getInstance();
            loadImage(ImageUrlBuilder.buildCroppedUrl(GvpConfigManager.getAgeRatingIconUrl(ageRatingId), width, height), width, height, false);
        } else {
            setVisibility(View.GONE);
        }
    }
}
