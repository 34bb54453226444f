/*
 * A FrameLayout card for a VoD item with a portrait movie cover, an info column holding title,
 * duration and genre, a commercialization icon and an optional logical-channel logo. setSize
 * derives every child size and text size from one width, and setView then binds an item using the
 * height setSize stored, so setSize must run first or the cover is requested at zero size. setView
 * clears the previous content before binding, and the container gets a fresh VoDCoverClickListener
 * that reports the item to the given handler.
 */
package com.melvero.mca.go.common.widgets.layouts;

import android.content.Context;
import android.support.percent.PercentFrameLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.melvero.mca.go.events.ContentType;
import com.melvero.mca.go.common.widgets.CommercializationIconView;
import com.melvero.mca.go.common.widgets.images.networkimages.LogoImageView;
import com.melvero.mca.go.common.widgets.layouts.callbacks.VoDItemHandler;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.interfaces.LogoItem;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;

import java.util.List;

import pe.movistar.go.R;

/**
 * A cover layout with a movie cover and description texts
 */
public class VoDCoverLayout extends FrameLayout {

    protected static final String TAG = "VoDCoverLayout";

    private View                      containerView;

    private MovieCoverLayout          movieCover;
    private View                      infoLayout;
    private DecoratorTextView         titleView;
    private DecoratorTextView         durationView;
    private DecoratorTextView         genreView;
    private CommercializationIconView commercializationIcon;
    private LogoImageView             logoImage;
    private View logoShadow;

    /**
     * Card height computed by setSize and reused by setView for the movie cover; stays 0 until
     * setSize runs.
     */
    private int height = 0;

    public VoDCoverLayout(Context context) {
        super(context);
        initViews (context);
    }

    public VoDCoverLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews (context);
    }

    public VoDCoverLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews (context);
    }

    private void initViews (Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.widget_cover_vod, this, true);

        containerView           = findViewById(R.id.linearlayout_widget_cover_vod);
        movieCover              = (MovieCoverLayout) findViewById(R.id.movie_cover_layout);
        infoLayout              = findViewById (R.id.linearlayout_info_cover_vod);
        titleView               = (DecoratorTextView) findViewById(R.id.text_title_cover_vod);
        durationView            = (DecoratorTextView) findViewById(R.id.text_duration_cover_vod);
        genreView               = (DecoratorTextView) findViewById(R.id.text_genre_cover_vod);
        commercializationIcon   = (CommercializationIconView) findViewById(R.id.commercialization_icon_cover_vod);
        logoImage               = (LogoImageView) findViewById (R.id.image_logo);
        logoShadow              =  findViewById (R.id.shadow_logo_cover_vod);
    }

    /**
     * Set the cover size.
     *
     * @param width the width (to calculate the height)
     */
    public void setSize(int width) {

        // Compute total height
        height = (int) (width / 1.78);

        // Set the new width and height
        ViewGroup.LayoutParams paramsLayout = this.getLayoutParams();

        // With no params yet, new ones carrying the computed size are set; otherwise the existing
        // params are changed in place. For a width of 1080 the height is (int)(1080 / 1.78) = 606.
        if (paramsLayout == null) {
            paramsLayout = new ViewGroup.LayoutParams(width, height);
            this.setLayoutParams(paramsLayout);

        } else {
            paramsLayout.width = width;
            paramsLayout.height = height;
        }

        //update logo image size
        PercentFrameLayout.LayoutParams percentParamsLayout = (PercentFrameLayout.LayoutParams) logoImage.getLayoutParams();
        // The cast assumes the logo sits in a PercentFrameLayout; its heightPercent scales the
        // logo against the card height.
        if (percentParamsLayout != null) {
            // This local height shadows the field, hence this.height; a heightPercent of 0.2 on a
            // 606 card gives 121.
            int height = (int) (percentParamsLayout.getPercentLayoutInfo().heightPercent * this.height);
            logoImage.setHeight(height);

            // The top and right margins are a fifth of the logo height, 24 for a 121 logo.
            int margin = (int) (height * 0.2);
            percentParamsLayout.setMargins(0, margin, margin, 0);
        }

        //update movie cover size
        int movieNewWidth = (int) (height * 0.68);
        // movieNewWidth is computed after the logo block, where height again means the card field,
        // so the cover is 0.68 of the card height wide: 412 for 606.
        ViewGroup.LayoutParams paramsMovieCover = movieCover.getLayoutParams();
        if (paramsMovieCover != null) {
            paramsMovieCover.width  = movieNewWidth;
            paramsMovieCover.height = height;
        }

        //update info layout size
        ViewGroup.LayoutParams paramsInfoLayout = infoLayout.getLayoutParams();
        if (paramsInfoLayout != null) {
            // The info column takes the width left after the cover, 1080 - 412 = 668.
            paramsInfoLayout.width  = width - movieNewWidth;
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
        // Padding is 5% of the width on the left and half that on the right, 54 and 27 for 1080.
        infoLayout.setPadding(padding, 0, padding/2, 0);

        // Text sizes are in pixels and scale with width: 64 for the title and 48 for duration and
        // genre at 1080.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (width * 0.06));
        durationView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (width * 0.045));
        genreView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (width * 0.045));
    }

    /**
     * Fills the cover with the item's data.
     *
     * @param view            the VoD item
     * @param logicalChannel  the logical channel
     * @param listener        the click handler
     * @param subscriptions   the subscriptions
     * @param position        the position passed to the handler
     * @param contentType     the content type passed to the handler
     */
    public void setView(VoDItem view, LogoItem logicalChannel, boolean enabled, VoDItemHandler listener, List<Subscription> subscriptions, int position, ContentType contentType) {

        //reset
        clearContent();

        //set movie cover
        movieCover.bindVodItem (view, (int) (height * 0.68), height, null);
        // The cover's own commercialization icon is hidden because this card shows the item's icon
        // through its own commercializationIcon further down.
        movieCover.commercializationIcon.setVisibility(View.GONE);

        //set logo image
        if (logicalChannel != null && logicalChannel.getLogoImageUrl() != null && !logicalChannel.getLogoImageUrl().isEmpty()) {
            // The logo and its shadow appear only when the channel has a non-empty logo URL;
            // otherwise clearContent has left the shadow invisible.
            logoImage.setLogoImage(logicalChannel);
            logoShadow.setVisibility(VISIBLE);
        }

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
        containerView.setOnClickListener (new VoDCoverClickListener (this, listener, view, position, contentType));

        //set commercialization
        commercializationIcon.setCommercializationInfo(view, subscriptions);

    }

    /**
     * Empties the texts, resets the cover and logo, and hides the icon and logo shadow so nothing
     * from a previously bound item stays visible; setView calls it first.
     */
    public final void clearContent() {

        movieCover.reset();
        titleView.setText ("");
        durationView.setText ("");
        genreView.setText ("");
        commercializationIcon.setVisibility(View.GONE);
        logoImage.reset();
        // INVISIBLE keeps the shadow's space in the layout, unlike the GONE used for the icon.
        logoShadow.setVisibility(INVISIBLE);

    }
}
