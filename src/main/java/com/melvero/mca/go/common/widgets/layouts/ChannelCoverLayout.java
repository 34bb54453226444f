/*
 * Hosts a channel cover: each constructor inflates widget_cover_channel into this frame and keeps
 * its cover image and title view in public fields for callers to fill. Callers can give an image
 * width, from which a height at a 1.78 width-to-height ratio is derived. They can also read this
 * view's width percent from its percent layout params and pick a channel image URL with the static
 * helper. reset clears the image and title so the view can be bound again.
 */
package com.melvero.mca.go.common.widgets.layouts;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.percent.PercentRelativeLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melvero.mca.go.common.widgets.images.networkimages.view.CoverImageView;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasImage;
import com.melvero.mca.gvpclient.model.type.ImageType;

import pe.movistar.go.R;

public class ChannelCoverLayout extends FrameLayout {

	static final String TAG = "ChannelCoverLayout";

	// RESOURCES

	public Context context;

	// -------------------

	// VIEWS

	public CoverImageView coverImage;
	public TextView titleView;

	// -------------------

	// VALUES

	public int imageViewWidth = -1;
	/**
	 * Both sizes stay at -1 until setImageViewWidth is called, so -1 means no size has been set
	 * yet.
	 */
	public int imageViewHeight = -1;

	// CONSTRUCTORS
	public ChannelCoverLayout(Context context) {
		super(context);
		initViews(context);
	}

	public ChannelCoverLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	public ChannelCoverLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public ChannelCoverLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initViews(context);
	}

	// -------------------

	// VIEWS INITIALIZATION

	// -------------------

	private void initViews(Context c) {
		this.context = c;
		// Passing this as the root attaches the inflated children to this layout, so the
		// findViewById calls below can find them.
		LayoutInflater.from(getContext()).inflate(R.layout.widget_cover_channel, this);

		coverImage = (CoverImageView) findViewById(R.id.image_cover_channel);
		titleView = (TextView) findViewById(R.id.title_cover_channel);

	}

	// -------------------

	// GETTERS & SETTERS

	// -------------------
	public final double getWidthPercent() {
		// The cast requires this view's parent to be a PercentRelativeLayout; a view with no
		// layout params yet reports the full width, 1.0.
		PercentRelativeLayout.LayoutParams params = (PercentRelativeLayout.LayoutParams) this.getLayoutParams();
		if (params != null) {
			return params.getPercentLayoutInfo().widthPercent;
		}
		return 1.0;
	}

	public void setImageViewWidth(int width) {
		imageViewWidth = width;
		// The height follows a 1.78 ratio and is truncated, for example a width of 356 gives a
		// height of 200 and 1000 gives 561.
		imageViewHeight = (int) (imageViewWidth / 1.78);
	}

	// -------------------

	// PUBLIC UTILITY METHODS

	// -------------------

	public static String getChannelImageUrl(ItaasChannel channel) {
		// The icon image is preferred; the banner is only a fallback, and null is returned when
		// the channel has neither.
		ItaasImage img = channel.getImage(ImageType.ICON);
		if (img != null) {
			return img.url;
		}
		img = channel.getImage(ImageType.BANNER);
		if (img != null) {
			return img.url;
		}
		return null;
	}

	/**
	 * Clears the cover image and resets the caption.
	 */
	public final void reset() {
		coverImage.reset();
		titleView.setText("");
	}

}
