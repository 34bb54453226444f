/*
 * Shows a VOD cover image with a commercialization icon on top, inflated from its own layout by
 * every constructor. Callers bind either a VoD item, which sets the icon from the user's
 * subscriptions, or a playable item, which hides the icon. Both paths first shrink the width by
 * the image's left and right margins and size the image, then load it with those same dimensions.
 * reset hides the icon and clears the image so the view can be reused.
 */
package com.melvero.mca.go.common.widgets.layouts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.melvero.mca.go.common.playable.PlayableItem;
import com.melvero.mca.go.common.widgets.CommercializationIconView;
import com.melvero.mca.go.common.widgets.images.networkimages.view.CoverImageView;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.interfaces.CoverItem;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;

import java.util.List;

import pe.movistar.go.R;

public class MovieCoverLayout extends FrameLayout {

	private CoverImageView coverImage;
	CommercializationIconView commercializationIcon;

	public MovieCoverLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize();
	}

	public MovieCoverLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}

	public MovieCoverLayout(Context context) {
		super(context);
		initialize();
	}
	
	/**
	 * This FrameLayout constructor exists only from API 21, hence the lint suppression; older
	 * platforms must not call it.
	 */
	@SuppressLint("NewApi")
	public MovieCoverLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initialize();
	}
	
	private void initialize () {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// Passing this as root attaches the inflated children directly to this frame.
		inflater.inflate(R.layout.widget_movie_cover, this);
		
		coverImage = (CoverImageView) findViewById(R.id.image_cover);
		commercializationIcon = (CommercializationIconView) findViewById(R.id.image_commercialization_icon);
	}
	
	/**
	 * Changes the image's existing layout params in place, without calling setLayoutParams. The
	 * params must already exist, which holds once the image is inside the inflated layout;
	 * otherwise this throws.
	 */
	private void setCoverSize (int coverWidth, int coverHeight) {
		ViewGroup.LayoutParams coverParams = coverImage.getLayoutParams();
		coverParams.width = coverWidth;
		coverParams.height = coverHeight;
	}
	
	/**
	 * Reset.
	 */
	public final void reset () {
		commercializationIcon.setVisibility(GONE);
		coverImage.reset();
	}
	
	/**
	 * Bind an VOD Item to the component.
	 * @param vodItem VOD Item to load in the component.
	 * @param totalWidth Width to apply.
	 * @param totalHeight Height to apply.
	 * @param userSubscriptions User subscriptions.
	 */
	public final void bindVodItem (VoDItem vodItem, int totalWidth, int totalHeight, List<Subscription> userSubscriptions) {
		
		LayoutParams coverParams = (LayoutParams) coverImage.getLayoutParams();
		// Only horizontal margins are subtracted. Example: totalWidth 300 with 10px margins on
		// each side gives a 280px cover, and the height is used unchanged.
		int coverWidth = totalWidth - coverParams.leftMargin - coverParams.rightMargin;
		setCoverSize(coverWidth, totalHeight);
		
		//Set commercialization
		commercializationIcon.setCommercializationInfo(vodItem, userSubscriptions);
		
		// The item is cast to CoverItem, so a VoDItem passed here must also implement that
		// interface, or a ClassCastException is thrown.
		coverImage.setCoverItemImage((CoverItem) vodItem, coverWidth, totalHeight);
	}
	
	/**
	 * Bind Cover info to the component.
	 * @param vodItem Item.
	 * @param totalWidth Width to apply.
	 * @param totalHeight Height to apply.
	 */
	public final void bindCoverInfo (PlayableItem vodItem, int totalWidth, int totalHeight) {
		
		LayoutParams coverParams = (LayoutParams) coverImage.getLayoutParams();
		int coverWidth = totalWidth - coverParams.leftMargin - coverParams.rightMargin;
		setCoverSize(coverWidth, totalHeight);
		
		//Not commercialization.
		commercializationIcon.setVisibility(GONE);
		
		// Same sizing as bindVodItem. The PlayableItem must also be a CoverItem for this cast to
		// succeed.
		coverImage.setCoverItemImage((CoverItem) vodItem, coverWidth, totalHeight);
	}
}
