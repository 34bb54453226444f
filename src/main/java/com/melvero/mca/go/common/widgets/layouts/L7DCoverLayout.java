/*
 * Shows one L7D item as a cover tile. setView sets the commercialization icon from the item and
 * the subscriptions, then shows either an editorial image alone or a video-frame image with title,
 * release date, channel logo and shadow. In both branches the height is the width divided by 1.78.
 * setCoverSize then sizes the image and this layout, scales the channel logo from its height
 * percent and sets both text sizes from the width. The whole layout gets a click listener carrying
 * the item, handler, position and content type, and reset clears the icon, image and title for
 * reuse.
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
import android.widget.ImageView;

import com.melvero.mca.go.events.ContentType;
import com.melvero.mca.go.common.widgets.CommercializationIconView;
import com.melvero.mca.go.common.widgets.images.networkimages.ChannelImageView;
import com.melvero.mca.go.common.widgets.images.networkimages.view.CoverImageView;
import com.melvero.mca.go.common.widgets.layouts.callbacks.L7DItemHandler;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.interfaces.ChannelItem;
import com.melvero.mca.gvpclient.model.interfaces.EditorialItem;
import com.melvero.mca.gvpclient.model.interfaces.L7DItem;
import com.melvero.mca.gvpclient.model.interfaces.VideoFrameItem;

import java.util.ArrayList;

import pe.movistar.go.R;

public class L7DCoverLayout extends FrameLayout {

	// VIEWS
	private CoverImageView coverImage;
	private CommercializationIconView commercializationIcon;
	private DecoratorTextView titleText;
	private DecoratorTextView releaseDateText;
	private ChannelImageView channelImage;
	private View shadowView;

    // CONSTRUCTORS
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public L7DCoverLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initViews();
	}

	public L7DCoverLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
	}

	public L7DCoverLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public L7DCoverLayout(Context context) {
		super(context);
		initViews();
	}

	// VIEWS INITIALIZATION

	// -------------------

	private void initViews()
	{
		LayoutInflater.from(getContext()).inflate(R.layout.widget_cover_l7d, this);
		coverImage = ((CoverImageView) findViewById(R.id.image_cover_l7d));
		commercializationIcon = ((CommercializationIconView)findViewById(R.id.image_commercialization_icon));
		titleText = ((DecoratorTextView)findViewById(R.id.text_title_cover_l7d));
		releaseDateText = ((DecoratorTextView)findViewById(R.id.text_releasedate_cover_l7d));
		channelImage = (ChannelImageView) findViewById(R.id.image_channel);
		shadowView = findViewById(R.id.shadow_cover_l7d);

	}

	// -------------------

	// PUBLIC UTILITY METHODS

	// -------------------

	/**
	 * Hides the commercialization icon, clears the cover image and resets the caption.
	 */
	public final void reset() {
		commercializationIcon.setVisibility(GONE);
		coverImage.reset();
		titleText.setText("");
	}



	public void setView(final L7DItem l7dAsset, ChannelItem channel, int width, boolean bindActionBtn, L7DItemHandler itemHandler, ArrayList<Subscription> subscriptions, int mPosition, ContentType contentType) {

		// The icon is set before the branch, so it is updated for editorial and video-frame items
		// alike.
		this.commercializationIcon.setCommercializationInfo(l7dAsset, subscriptions);

		// An editorial image URL picks the editorial branch; the casts below then need the item to
		// also implement EditorialItem, or VideoFrameItem in the other branch.
		if (l7dAsset.getEditorialImageUrl() != null) {

			// INVISIBLE keeps these overlays in the layout but undrawn, so only the editorial
			// image shows.
			shadowView.setVisibility(View.INVISIBLE);
			titleText.setVisibility(View.INVISIBLE);
			releaseDateText.setVisibility(View.INVISIBLE);
			channelImage.setVisibility(View.INVISIBLE);

			// For example, a width of 640 gives 640 / 1.78 = 359.55, truncated to 359.
			int height = (int) (width / 1.78);
			setCoverSize(width, height);
			coverImage.setEditorialImage((EditorialItem) l7dAsset, width, height);
		} else {

			// Visibility persists between binds, so overlays hidden by an earlier editorial bind
			// on this view must be shown again here.
			shadowView.setVisibility(View.VISIBLE);
			titleText.setVisibility(View.VISIBLE);
			releaseDateText.setVisibility(View.VISIBLE);
			channelImage.setVisibility(View.VISIBLE);

			int height = (int) (width / 1.78);
			setCoverSize(width, height);
			coverImage.setVideoFrameItemImage((VideoFrameItem) l7dAsset, width, height);

			titleText.setTitleText(l7dAsset);
			releaseDateText.setReleaseDate(l7dAsset);
			channelImage.setChannelImage(channel, true, ImageView.ScaleType.FIT_END);
		}

		// A new listener replaces the old one on each bind, so a reused view dispatches clicks for
		// the latest item and position.
		setOnClickListener(new L7DItemClickListener(this, itemHandler, l7dAsset, mPosition, contentType));
	}

    /**
     * Sets the size of this layout to match the given width & height.
     * @param width the desired width
     * @param height the desired height
     */
    private void setCoverSize(int width, int height) {
        ViewGroup.LayoutParams params = coverImage.getLayoutParams();

        params.width = width;
        params.height = height;
        ViewGroup.LayoutParams params2 = this.getLayoutParams();

        // A view not yet added to a parent has no layout params, so new ones are created;
        // otherwise the existing ones are changed in place.
        if (params2 == null) {
            this.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        } else {
            params2.width = width;
            params2.height = height;
        }

		// The logo height is its height percent times the cover height, with a 20% margin on top
		// and right; for example 0.15 of 359 gives 53 and a margin of 10.
		PercentFrameLayout.LayoutParams paramsPlusLed = (PercentFrameLayout.LayoutParams) channelImage.getLayoutParams();
		if (paramsPlusLed != null) {
			int bannerHeight = (int) (paramsPlusLed.getPercentLayoutInfo().heightPercent * height);
			channelImage.setHeight(bannerHeight);
			// Layout margins
			int margin = (int) (bannerHeight * 0.2);
			paramsPlusLed.setMargins(0, margin, margin, 0);
		}

		// Text sizes are raw pixels at 6% and 4.5% of the width; a width of 640 gives 38 and 28
		// pixels.
		int titleTextSize = (int) (width * 0.06);
		int releaseDateTextSize = (int) (width * 0.045);

		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
		releaseDateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, releaseDateTextSize);

    }
}
