package com.melvero.mca.go.home.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.common.helpers.ScreenUtils;

import java.math.BigDecimal;

/**
 * Base for banner pagers; on tablets a page may be narrower than the pager, set through
 * getPageWidth from the ratio kept by updatePageWidth.
 */
public abstract class BasePagerAdapter extends PagerAdapter {

	/** Context to use. */
	protected Context context;

	/** Inflater */
	protected final LayoutInflater inflater;

	/** Is this a tablet */
	protected final boolean isTablet;
	
	/** Paddings, usually for a gravity shift. */
	protected int paddingWidth = 0;
	
	/** Base width that we start resizing from, in pixels */
	private int partialWidth;
	
	/** The limit of the parent's width, in pixels */
	private int fullWidth;
	
	/** The height of the layout, in pixels. */
	public int height = -1;
	
	/** The width of the layout, in pixels. */
	int width = -1;
	
	/** To make banners sections that are not full screen, some parameters are needed in order to make
	 * the card (layout) call the next one before showing, etc. This attribute is the page ratio it should
	 * assume. */
	private float pageWidth = 1.f;
	
	public BasePagerAdapter(final Context context, final int width) {
		super();

		this.context = context;
		this.isTablet = ScreenUtils.isTablet (this.context);
		this.width = width;
		// Height follows a 1.78 width-to-height ratio, e.g. width 1280 gives height 719 after the
		// int cast drops the fraction.
		this.height = (int)(this.width / 1.78);

		this.inflater = LayoutInflater.from (this.context);
		
		// The width to show
        this.pageWidth = 1.f;
	}
	
	/** Updating page widths. */
	public final void updatePageWidth (final boolean fullWidth) {
		// Page width considerations. Depends on the layout
		int totalWidth = this.width + this.paddingWidth;
		
		// Phones and a zero total width keep full pages, so the ratio is only worked out on
		// tablets with something to show.
		if (this.isTablet && totalWidth != 0) {
			if (fullWidth) {
				// Ratio of this page to the usable width, e.g. 719 + 0 over 1438 gives 0.5.
				this.pageWidth = ((float)(totalWidth)) / this.fullWidth;
			} else {
				this.pageWidth = ((float)(totalWidth)) / this.partialWidth;
			}
			
			// A zero base width gives an infinite ratio; full pages are used then instead.
			if (!Float.isInfinite (this.pageWidth)) {
				// Kept to three decimals, half up, e.g. 0.33356 becomes 0.334.
				this.pageWidth = BigDecimal.valueOf (this.pageWidth).setScale (3, BigDecimal.ROUND_HALF_UP).floatValue();
			} else {
				this.pageWidth = 1.f;
			}
			
		} else {
			this.pageWidth = 1.f;
		}
		// Announcing width changes
		notifyDataSetChanged ();
	}
	
	/** Starting the width change logic. */
	public final void setBaseWidth (int partialWidth) {
		// Only tablets keep these widths; on phones this call changes nothing.
		if (this.isTablet) {
			this.partialWidth = partialWidth;

			int trueActionBarSize = ScreenUtils.getScreenWidth(context);
			// Space around the base width, taken from the screen width.
			int paddingsWidth = trueActionBarSize - partialWidth;
			// The same space is taken off the screen height to get the width in the other
			// orientation, which updatePageWidth uses in landscape.
			this.fullWidth = ScreenUtils.getScreenHeight(context) - paddingsWidth;
			updatePageWidth (ScreenUtils.isLandscape (context));
		}
	}
	
	@Override
	public boolean isViewFromObject (View view, Object object) {
		// Each page object is its own view, as returned by instantiateItem.
		return view == object;
	}

	@Override
	public void destroyItem (ViewGroup container, int position, Object object) {
		if (object != null && container != null) {
			View view = (View)object;
			container.removeView (view);
			// The page view is removed from the pager before it is released.
			ScreenUtils.releaseView (view);
		}
	}

	/* (non-Javadoc)
	 * @see android.support.v4.view.PagerAdapter#getPageWidth(int)
	 */
	@Override
	public float getPageWidth (int position) {
		return this.pageWidth;
	}

	/* (non-Javadoc)
	 * @see android.support.v4.view.PagerAdapter#getItemPosition(java.lang.Object)
	 */
	@Override
	public int getItemPosition (Object object) {
		// Every page is treated as gone on each data change, so pages are always built afresh,
		// including after updatePageWidth.
		return PagerAdapter.POSITION_NONE;
	}
}
