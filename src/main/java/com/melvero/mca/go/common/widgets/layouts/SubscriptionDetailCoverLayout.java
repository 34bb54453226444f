/*
 * A FrameLayout for a subscription's detail cover: it inflates the detail layout, keeps the icon,
 * price, recurrency and taxes views public for callers to fill, and sizes and loads the cover
 * image itself. setView turns a width into a height at a 1.78 ratio, hands both to setSize, and
 * then loads the image using the sizes setSize cached. setSize can also be called on its own to
 * resize the image container.
 */
package com.melvero.mca.go.common.widgets.layouts;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.melvero.mca.go.common.widgets.SubscriptionIconView;
import com.melvero.mca.go.common.widgets.images.networkimages.view.CoverImageView;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;

import pe.movistar.go.R;

public class SubscriptionDetailCoverLayout extends FrameLayout {

    private static final String TAG = "SubscriptionDetailCoverLayout";

    public SubscriptionIconView iconView;
    public DecoratorTextView priceView;
    public DecoratorTextView recurrencyView;
    public DecoratorTextView taxesView;

    private View imageContainer;
    private CoverImageView coverImage;

    /**
     * Last size given to setSize; zero until it is first called, and read by setView when it
     * requests the image.
     */
    private int cachedWidth = 0;
    private int cachedHeight = 0;

    public SubscriptionDetailCoverLayout(Context context) {
        super(context);
        initViews();
    }

    public SubscriptionDetailCoverLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SubscriptionDetailCoverLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(21)
    public SubscriptionDetailCoverLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_cover_subscription_detail, this);
        coverImage  = (CoverImageView) findViewById(R.id.image_cover_subscription);
        iconView    = (SubscriptionIconView) findViewById(R.id.icon_cover_subscription);
        imageContainer  = (View) findViewById(R.id.image_cover_container);
        priceView       = (DecoratorTextView) findViewById (R.id.price_cover_subscription);
        recurrencyView  = (DecoratorTextView) findViewById(R.id.recurrency_cover_subscription);
        taxesView       = (DecoratorTextView) findViewById(R.id.taxes_cover_subscription);
    }

    /**
     * Sizes the cover for the given width and loads the subscription image.
     *
     * @param view      the subscription
     * @param imageSize the image width
     */
    public void setView(ItaasSubscription view, int imageSize, boolean vod) {

        // A null subscription leaves the size and the image as they were.
        if (view == null)
            return;

        int newWidth = imageSize;
        // The cast truncates: a width of 720 gives 720 / 1.78 = 404.49, so 404.
        int newHeight = (int) (newWidth / 1.78);

        setSize(newWidth, newHeight);

        // Reads the cached fields, which setSize has just set to this same width and height.
        coverImage.setItaasSubscriptionImage(view, cachedWidth, cachedHeight);

    }

    /**
     * Change size.
     *
     * @param width  the width
     * @param height the height
     */
    public void setSize(int width, int height) {

        cachedWidth = width;
        cachedHeight = height;

        ViewGroup.LayoutParams params = imageContainer.getLayoutParams();

        // When the container has no layout params, only the cached size is updated.
        if (params != null) {
            params.width = width;
            params.height = height;
        }
    }
}
