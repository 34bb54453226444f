/*
 * Draws one VoD item as a landscape tile whose height is the width divided by 1.78. setView takes
 * the editorial look when the item has an editorial image URL, showing only the image. Otherwise
 * it takes the program look, with shadow, title, duration and channel logo. Both looks size the
 * tile through setCoverSize, which also scales the logo, its margins and the text sizes from the
 * width. The tile's click listener is replaced on every setView call. clear resets the content so
 * the view can be reused.
 */
package com.melvero.mca.go.common.widgets.layouts;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.percent.PercentFrameLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.melvero.mca.go.common.widgets.CommercializationIconView;
import com.melvero.mca.go.common.widgets.images.networkimages.LogoImageView;
import com.melvero.mca.go.common.widgets.images.networkimages.view.CoverImageView;
import com.melvero.mca.go.common.widgets.layouts.callbacks.VoDItemHandler;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;
import com.melvero.mca.go.events.ContentType;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.interfaces.LandscapeCoverItem;
import com.melvero.mca.gvpclient.model.interfaces.LogoItem;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;

import java.util.ArrayList;

import pe.movistar.go.R;

/**
 * Layout for VoD Landscape Cover Item. Uses "widget_cover_landscape.xml".
 * 
 *
 */

public class LandscapeCoverLayout extends FrameLayout {

	private CoverImageView coverImage;
	private CommercializationIconView commercializationIcon;
	private DecoratorTextView titleText, durationText;
	private LogoImageView logoImage;
	private View shadowView;

	/**
	 * Container view for cover image. Resizes dinamically to cover according to
	 * item information.
	 *
	 * @param context
	 * @param attributeSet
	 * @param defStyleAttr
	 * @param defStyleRes
	 */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LandscapeCoverLayout(Context context, AttributeSet attributeSet,
                                int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        initViews();
    }

	/**
	 * Container view for cover image. Resizes dinamically to cover according to
	 * item information.
	 *
	 * @param context
	 * @param attributeSet
	 * @param defStyleAttr
	 */
    public LandscapeCoverLayout(Context context, AttributeSet attributeSet,
                                int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initViews();
    }

	/**
	 * Container view for cover image. Resizes dinamically to cover according to
	 * item information.
	 *
	 * @param context
	 * @param attributeSet
	 */
    public LandscapeCoverLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews();
    }

	/**
	 * Container view for cover image. Resizes dinamically to cover according to
	 * item information.
	 *
	 * @param context
	 */
    public LandscapeCoverLayout(Context context) {
        super(context);
        initViews();
    }

    /**
     * The two-argument inflate attaches the layout to this view, so the lookups below find its
     * children.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_cover_landscape, this);

        coverImage = (CoverImageView) findViewById(R.id.image_cover_landscape);
        commercializationIcon = (CommercializationIconView) findViewById(R.id.image_commercialization_icon);
        titleText = (DecoratorTextView) findViewById(R.id.text_title_cover_landscape);
        durationText = (DecoratorTextView) findViewById(R.id.text_duration_cover_landscape);
        logoImage = (LogoImageView) findViewById(R.id.image_logo);
		shadowView = findViewById(R.id.shadow_cover_landscape);
    }

    @SuppressWarnings("deprecation")
	public final void clear() {
        commercializationIcon.setVisibility(View.GONE);
        coverImage.reset();
        titleText.setText("");
        durationText.setText("");
    }

    /**
     * vodItem must be non-null. In the program branch it is cast to LandscapeCoverItem, so an item
     * without that interface throws ClassCastException there.
     */
    public void setView(VoDItem vodItem, LogoItem logoItem, int width, boolean loadImage, VoDItemHandler vodItemHandler, ArrayList<Subscription> subscriptions, int itemPosition, ContentType contentType) {

        // Runs before the branch, so both cover looks get the commercialization icon update.
        commercializationIcon.setCommercializationInfo(vodItem, subscriptions);

        if (vodItem.getEditorialImageUrl() != null) { //Editorial cover

			shadowView.setVisibility(View.INVISIBLE);
            titleText.setVisibility(View.INVISIBLE);
            durationText.setVisibility(View.INVISIBLE);
            logoImage.setVisibility(View.INVISIBLE);

            // Example: width 356 gives (int)(356 / 1.78) = 200 px of height.
            int height = (int) (width / 1.78);

            setCoverSize(width, height);

            coverImage.setEditorialImage(vodItem, width, height);

        } else { // Program cover

            shadowView.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.VISIBLE);
            durationText.setVisibility(View.VISIBLE);

            int height = (int) (width / 1.78);

            setCoverSize(width, height);

            coverImage.setLandscapeCoverImage((LandscapeCoverItem) vodItem, width, height);

            // The logo is set only for program covers; an editorial cover hides the logo.
            logoImage.setVisibility(View.VISIBLE);
            logoImage.setLogoImage(logoItem);

            titleText.setTitleText(vodItem);
            durationText.setVodDurationText(vodItem);
        }

		// A new listener is made on every call and replaces the previous one, so clicks report the
		// latest item and position.
		setOnClickListener(new VoDItemClickListener(this, vodItemHandler, vodItem, itemPosition, contentType));
    }

    /**
     * coverImage must already have layout params because they are used without a null check. This
     * view's own params are created if missing. The logo params are cast to
     * PercentFrameLayout.LayoutParams, so the logo must sit in a percent layout.
     */
    private void setCoverSize(int width, int height) {

        ViewGroup.LayoutParams layoutParams = coverImage.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;

        layoutParams = this.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(width, height);
            this.setLayoutParams(layoutParams);
        } else {
            layoutParams.width = width;
            layoutParams.height = height;
        }

		PercentFrameLayout.LayoutParams logoLayoutParams = (PercentFrameLayout.LayoutParams) logoImage.getLayoutParams();
		if (logoLayoutParams != null) {
			// Logo height is its height percentage of the tile height. For example, 0.2 × 200 = 40
			// px, which gives top and right margins of (int)(40 × 0.2) = 8 px.
			float percentRatio = logoLayoutParams.getPercentLayoutInfo().heightPercent;
			int logoHeight = (int) (percentRatio * height);
			logoImage.setHeight(logoHeight);
			int separation = (int) (logoHeight * 0.2);
			logoLayoutParams.setMargins(0, separation, separation, 0);
		}

		// Text sizes are set in pixels as fractions of the width. For example, width 356 gives a
		// 21 px title (356 × 0.06) and a 16 px duration (356 × 0.045).
		int textSize = (int) (width * 0.06);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		textSize = (int) (width * 0.045);
		durationText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

    }
}
