/*
 * A FrameLayout that inflates the subscription cover layout into itself and exposes its cover
 * image and title views as public fields for callers to fill. Each of the four constructors runs
 * initViews right after the super call, so both fields are set by the time construction ends; the
 * four-argument form is marked for API 21, the level where FrameLayout gained that constructor.
 */
package com.melvero.mca.go.common.widgets.layouts;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melvero.mca.go.common.widgets.images.networkimages.view.CoverImageView;

import pe.movistar.go.R;

public class SubscriptionCoverLayout extends FrameLayout {

    public CoverImageView coverImage;
    public TextView titleView;

    public SubscriptionCoverLayout(Context context) {
        super(context);
        initViews();
    }

    public SubscriptionCoverLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SubscriptionCoverLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(21)
    public SubscriptionCoverLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_cover_subscription, this);
        coverImage = (CoverImageView) findViewById(R.id.image_cover_subscription);
        titleView = (TextView) findViewById (R.id.title_subscription);
    }
}
