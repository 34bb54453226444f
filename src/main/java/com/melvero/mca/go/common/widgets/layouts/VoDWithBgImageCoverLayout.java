/*
 * A FrameLayout card for a VoD item with a poster at 90% of the card height over a full-size
 * background image built from the item's cover URL, plus title, duration, genre and a
 * commercialization icon. setSize derives the poster, info column, padding, text and background
 * sizes from one width and stores the card and poster sizes in fields. setView reads those fields
 * to request both images, so setSize must run first. Clicks on the container go to the handler
 * through a VoDWithBgImageClickListener.
 */
package com.melvero.mca.go.common.widgets.layouts;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.melvero.mca.go.common.widgets.CommercializationIconView;
import com.melvero.mca.go.common.widgets.images.networkimages.view.CoverImageView;
import com.melvero.mca.go.common.widgets.layouts.callbacks.VoDItemHandler;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.interfaces.CoverItem;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;
import com.melvero.mca.gvpclient.util.ImageUrlBuilder;

import java.util.List;

import pe.movistar.go.R;

/**
 * A cover layout with movie cover and image background
 */
public class VoDWithBgImageCoverLayout extends FrameLayout {

    protected static final String TAG = "VoDWithBgImageCoverLayout";

    protected View                      containerView;
    protected CoverImageView backgroundCover;
    protected CoverImageView movieCover;
    protected View                      infoLayout;
    protected DecoratorTextView         titleView;
    protected DecoratorTextView         durationView;
    protected DecoratorTextView         genreView;
    private CommercializationIconView commercializationIcon;

    /**
     * Card size set by setSize; height is width / 1.78, and both stay 0 until setSize runs.
     */
    protected int width  = 0;
    protected int height = 0;
    /**
     * Poster size from setSize, used by setView when requesting the movie cover.
     */
    private int posterHeight = 0;
    private int posterWidth = 0;

    public VoDWithBgImageCoverLayout(Context context) {
        super(context);
        initViews (context);
    }

    public VoDWithBgImageCoverLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews (context);
    }

    public VoDWithBgImageCoverLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews (context);
    }

    private void initViews (Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.widget_cover_vod_with_bg_image, this, true);

        containerView          = findViewById(R.id.linearlayout_widget_cover_vod);
        movieCover             = (CoverImageView) findViewById(R.id.movie_cover_vod);
        infoLayout             = findViewById (R.id.linearlayout_info_cover_vod);
        titleView              = (DecoratorTextView) findViewById(R.id.text_title_cover_vod);
        durationView           = (DecoratorTextView) findViewById(R.id.text_duration_cover_vod);
        genreView              = (DecoratorTextView) findViewById(R.id.text_genre_cover_vod);
        backgroundCover        = (CoverImageView) findViewById(R.id.background_cover_vod);
        commercializationIcon  = (CommercializationIconView) findViewById(R.id.image_commercialization_icon);
    }

    /**
     * Set the cover size.
     *
     * @param screenWidth the width (to calculate the height)
     */
    public void setSize(int screenWidth) {

        // For a screenWidth of 1080 the steps below give a height of 606, a poster 545 tall and
        // 370 wide, and a margin of 30.
        width = screenWidth;

        // Compute total height
        height = (int) (width / 1.78);

        //compute poster height
        posterHeight = (int)(height * 0.9);
        posterWidth  = (int)(posterHeight * 0.68);
        // The margin is half the height the poster leaves over, 61 / 2 = 30 with integer division,
        // and becomes the poster's left margin.
        int marginWidth = (height - posterHeight)/2;

        //update movie cover size
        LinearLayout.LayoutParams paramsMovieCover = (LinearLayout.LayoutParams) movieCover.getLayoutParams();
        // The cast assumes the poster sits in a LinearLayout.
        if (paramsMovieCover != null) {
            paramsMovieCover.width  = posterWidth;
            paramsMovieCover.height = posterHeight;
            paramsMovieCover.setMargins(marginWidth, 0, 0, 0);
        }

        //update info layout size
        ViewGroup.LayoutParams paramsInfoLayout = infoLayout.getLayoutParams();
        if (paramsInfoLayout != null) {
            // The info column gets the width left after poster and margin: 1080 - 370 - 30 = 680.
            paramsInfoLayout.width  = width - posterWidth - marginWidth;
            paramsInfoLayout.height = height;
        }

        //update container layout size
        ViewGroup.LayoutParams paramsContainerLayout = containerView.getLayoutParams();
        if (paramsContainerLayout != null) {
            paramsContainerLayout.width  = width;
            paramsContainerLayout.height = height;
        }

        //update description texts size based on width
        int padding = (int) (width * 0.05);
        // Padding is 5% of the width on the left and half that on the right, 54 and 27 at 1080.
        infoLayout.setPadding(padding, 0, padding/2, 0);

        int titleTextSize = (int) (width * 0.06);
        int secondaryTextSize = (int) (width * 0.045);
        // Pixel text sizes scale with width: 64 for the title and 48 for duration and genre at
        // 1080.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        durationView.setTextSize(TypedValue.COMPLEX_UNIT_PX, secondaryTextSize);
        genreView.setTextSize(TypedValue.COMPLEX_UNIT_PX, secondaryTextSize);

        //update background and shadow size
        ViewGroup.LayoutParams paramsBackgroundLayout = backgroundCover.getLayoutParams();
        if (paramsBackgroundLayout != null) {
            paramsBackgroundLayout.width  = width;
            paramsBackgroundLayout.height = height;
        }

        // The shadow is looked up by id each time rather than kept in a field, and is sized to
        // cover the whole card like the background.
        ViewGroup.LayoutParams paramsShadowBackgroundLayout = findViewById(R.id.shadow_background_cover_vod).getLayoutParams();
        if (paramsShadowBackgroundLayout != null) {
            paramsShadowBackgroundLayout.width  = width;
            paramsShadowBackgroundLayout.height = height;
        }
    }

    /**
     * Fills the cover with the item's data and loads its background image.
     *
     * @param view          the VoD item
     * @param listener      the click handler
     * @param subscriptions the subscriptions
     */
    public void setView(VoDItem view, boolean enabled, VoDItemHandler listener, List<Subscription> subscriptions) {

        //reset
        movieCover.reset();
        // After reset the poster gets the unavailable-image color as its background, so that color
        // fills the poster area wherever no image is drawn over it.
        movieCover.setBackgroundColor (ContextCompat.getColor(getContext(), R.color.background_plain_unavailable_image));
        backgroundCover.reset();
        titleView.setText ("");
        durationView.setText ("");
        genreView.setText ("");
        commercializationIcon.setVisibility(View.GONE);

        //set movie cover
        movieCover.setCoverItemImage((CoverItem) view, posterWidth, posterHeight);

        //set title
        titleView.setTitleText(view);

        //set duration
        if (view != null && view.getDuration() > 0) {
            // A missing item or a non-positive duration hides the duration line.
            durationView.setVodDurationText(view);
        }
        else {
            durationView.setVisibility(View.GONE);
        }

        //set genre
        genreView.setGenreText(view, 2);

        //set container click listener
        containerView.setOnClickListener (new VoDWithBgImageClickListener (this, listener, view));

        //set commercialization
        commercializationIcon.setCommercializationInfo(view, subscriptions);

        //set background
        String imageUrl = ImageUrlBuilder.buildBackgroundUrl(view.getCoverImageUrl(), width, height);
        // The background URL is built from the item's cover URL for the card's width and height,
        // then loaded with a fallback at that same size.
        backgroundCover.setImageUrlWithFallback(imageUrl, width, height, false);

    }
}
