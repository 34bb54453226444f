/*
 * Wraps a single cover image: each of the four constructors inflates widget_cover_editorial into
 * this frame and keeps the CoverImageView from it in a public field for callers to fill.
 */
package com.melvero.mca.go.common.widgets.layouts;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.melvero.mca.go.common.widgets.images.networkimages.view.CoverImageView;

import pe.movistar.go.R;

public class EditorialCoverLayout extends FrameLayout {

	// VIEWS
	public CoverImageView coverImage;

	// CONSTRUCTORS
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public EditorialCoverLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		// This four-argument super constructor exists only from Lollipop, which is why this
		// overload carries the TargetApi annotation.
		super(context, attrs, defStyleAttr, defStyleRes);
		initViews();
	}

	public EditorialCoverLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
	}

	public EditorialCoverLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public EditorialCoverLayout(Context context) {
		super(context);
		initViews();
	}

	// VIEWS INITIALIZATION

	// -------------------

	private void initViews()
	{
		// With this as the root the inflated views are attached to this layout, which the lookup
		// below depends on.
		LayoutInflater.from(getContext()).inflate(R.layout.widget_cover_editorial, this);
		coverImage = ((CoverImageView) findViewById(R.id.image_cover_editorial));
	}
}
