package com.melvero.mca.go.common.widgets.layouts;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.melvero.mca.go.common.widgets.CommercializationIconView;
import com.melvero.mca.go.common.widgets.images.networkimages.view.CoverImageView;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.interfaces.BannerItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasLink;

import java.util.List;

import pe.movistar.go.R;

/**
 * Square-ish banner cover: a cover image sized to width / 1.78 plus a commercialization icon,
 * inflated from widget_cover_banner into this frame.
 */
public class BannerCoverLayout extends FrameLayout {

	// VIEWS
	private CoverImageView coverImage;
	public CommercializationIconView commercializationIcon;

	// CONSTRUCTORS
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public BannerCoverLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initViews();
	}

	public BannerCoverLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
	}

	public BannerCoverLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public BannerCoverLayout(Context context) {
		super(context);
		initViews();
	}

	// VIEWS INITIALIZATION

	// -------------------

	private void initViews()
	{
		// Inflating with this as root attaches the children here, so the findViewById calls below
		// can find them.
		LayoutInflater.from(getContext()).inflate(R.layout.widget_cover_banner, this);
		coverImage = ((CoverImageView) findViewById(R.id.image_cover_editorial));
		commercializationIcon = ((CommercializationIconView)findViewById(R.id.image_commercialization_icon));
	}

	// -------------------

	// PUBLIC METHODS

	// -------------------

	/**
	 * Binds a banner to the layout's views.
	 * @param item an Itaas Link containing the banner
	 * @param width the banner's width
	 */
	public final void bindLink(final ItaasLink item, int width, List<Subscription> mSubs) {
		// Sizing and image binding come first; the icon is then set from the same item and the
		// given subscriptions.
		bindItem(item, width);
		this.commercializationIcon.setCommercializationInfo(item, mSubs);
	}

	/**
	 * Gets the right banner image and binds it to the image view.
	 * @param item the item containing the image's url
	 * @param width the width of the banner image
	 */
	private void bindItem(final BannerItem item, int width) {
		// Height follows a 1.78 width-to-height ratio, truncated: a width of 1080 gives 606.
		int height = (int) (width / 1.78);
		setCoverSize(width, height);
		coverImage.setBannerItemImage(item, width, height);
	}

	/**
	 * Sets the size of this layout to match the given width & height.
	 * @param width the desired width
	 * @param height the desired height
	 */
	private void setCoverSize(int width, int height) {
		// Assumes the inflated cover image already has layout params; null would throw here.
		ViewGroup.LayoutParams params = coverImage.getLayoutParams();

		params.width = width;
		params.height = height;
		ViewGroup.LayoutParams params2 = this.getLayoutParams();

		// Before the layout is attached it may have no params, so fresh ones are created;
		// otherwise the existing ones are edited in place.
		if (params2 == null) {
			this.setLayoutParams(new ViewGroup.LayoutParams(width, height));
		} else {
			params2.width = width;
			params2.height = height;
		}
	}

	// -------------------

	// PUBLIC UTILITY METHODS

	// -------------------

	/**
	 * Clears the cover image and hides the commercialization icon.
	 */
	public final void reset() {
		// Hides the icon but does not reset its info; the next bindLink sets it again.
		commercializationIcon.setVisibility(GONE);
		coverImage.reset();
	}
}
