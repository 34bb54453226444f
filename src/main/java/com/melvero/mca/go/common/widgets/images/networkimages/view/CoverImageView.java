package com.melvero.mca.go.common.widgets.images.networkimages.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;

import com.melvero.mca.go.subscriptions.beans.SubscriptionBean;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.interfaces.BannerItem;
import com.melvero.mca.gvpclient.model.interfaces.CoverItem;
import com.melvero.mca.gvpclient.model.interfaces.EditorialItem;
import com.melvero.mca.gvpclient.model.interfaces.LandscapeCoverItem;
import com.melvero.mca.gvpclient.model.interfaces.VideoFrameItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;
import com.melvero.mca.gvpclient.util.ImageUrlBuilder;

import pe.movistar.go.R;

/**
 * View para la carga de imágenes de red redimensionadas con ImageUrlBuilder.
 */
public class CoverImageView extends NetworkImageView{
	
	/**
	 * The constants and caches here are static, so they are shared by every instance in the
	 * process.
	 */
	private static String TAG3 = "CoverImageView";
	private static Bitmap nonSubscribedBitmap;
	/**
	 * Keyed by the scaled icon width in pixels, so each distinct size is scaled only once and then
	 * reused by all views.
	 */
	private static SparseArray<Drawable> drawableCache2 = new SparseArray<Drawable>();

	public CoverImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public CoverImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CoverImageView(Context context) {
		super(context);
	}
	

	/**
	 * setSize runs before the null check because setImageDrawableError does nothing while width or
	 * height is zero. Unlike the other setters, this one tints the load with the upcoming filter
	 * colour.
	 */
	public final void setUpcomingScheduleImage(LiveSchedule liveSchedule, int imageWidth, int imageHeight) {
		setSize(imageWidth, imageHeight);
		if ( liveSchedule == null ) {
			setImageDrawableError();
		}
		else {		
			String url = liveSchedule.videoFrameImageUrl;	
			super.loadImageLimited(ImageUrlBuilder.buildResizedUrl(url,imageWidth,imageHeight), imageWidth, imageHeight, true, getContext().getResources().getColor(R.color.filter_upcoming));
			setContentDescription(String.valueOf(liveSchedule.id));
		}

	}

	public final void setLiveScheduleImage(LiveSchedule liveSchedule, int imageWidth, int imageHeight) {
		setSize(imageWidth, imageHeight);
		if ( liveSchedule == null ) {
			setImageDrawableError();
		}
		else {		
			String url = liveSchedule.videoFrameImageUrl;	
			// Routes through loadImage, which passes Integer.MAX_VALUE as the tint instead of a
			// real filter colour.
			this.loadImage(ImageUrlBuilder.buildResizedUrl(url,imageWidth,imageHeight), imageWidth, imageHeight, true);
			setContentDescription(String.valueOf(liveSchedule.id));
		}

	}
	
	/**
	 * Carga la imagen en el imageView según el tamaño indicado
	 * @param item
	 * @param imageWidth
	 * @param imageHeight
	 */
	public final void setVideoFrameItemImage(VideoFrameItem item, int imageWidth, int imageHeight) {
		setSize(imageWidth, imageHeight);
		if ( item == null ) {
			setImageDrawableError();
		}
		else {		
			String url = item.getVideoFrameImageUrl();
			long title = item.getId();	
			this.loadImage(ImageUrlBuilder.buildResizedUrl(url,imageWidth,imageHeight), imageWidth, imageHeight, true);
			// The id is set as the content description even if the load later fails.
			setContentDescription(String.valueOf(title));
		}
	}
	
	/**
	 * Carga la imagen en el imageView según el ancho indicado y calcula el alto de la imagen en función del ratio.
	 * @param item
	 * @param imageWidth
	 */
	public final void setEditorialImageByWidth(EditorialItem item, int imageWidth) {		
		// The height comes from a 1.78 ratio, truncated by the int cast. For example, a width of
		// 640 gives 640 / 1.78 = 359.55, so the height is 359.
		setEditorialImage(item, imageWidth, (int)(imageWidth / 1.78));	    
	}
	
	/**
	 * Carga la imagen en el imageView según el tamaño indicado
	 * @param item
	 * @param imageWidth
	 * @param imageHeight
	 */
	public final void setEditorialImage(EditorialItem item, int imageWidth, int imageHeight) {	
		setSize(imageWidth, imageHeight);
		if ( item == null ) {
			setImageDrawableError();
		}
		else {		
			String url = item.getEditorialImageUrl();
			long title = item.getId();	
			this.loadImage(ImageUrlBuilder.buildResizedUrl(url,imageWidth,imageHeight), imageWidth, imageHeight, true);
			setContentDescription(String.valueOf(title));
		}
	}
	
	/**
	 * Carga la imagen en el imageView según el tamaño indicado
	 * @param item
	 * @param imageWidth
	 * @param imageHeight
	 */
	public final void setLandscapeCoverImage(LandscapeCoverItem item, int imageWidth, int imageHeight) {
		setSize(imageWidth, imageHeight);
		if ( item == null ) {
			setImageDrawableError();
		}
		else {		
			String url = item.getLandscapeCoverImageUrl();
			long title = item.getId();	
			this.loadImage(ImageUrlBuilder.buildResizedUrl(url,imageWidth,imageHeight), imageWidth, imageHeight, true);
			setContentDescription(String.valueOf(title));
		}
	}
	

	public final void setCoverItemImage(CoverItem item, int imageWidth, int imageHeight) {
		setSize(imageWidth, imageHeight);
		if ( item == null ) {
			setImageDrawableError();
		}
		else {	
			String url = item.getCoverImageUrl();	
			long title = item.getId();	
			this.loadImage(ImageUrlBuilder.buildResizedUrl(url,imageWidth,imageHeight), imageWidth, imageHeight, true);
			setContentDescription(String.valueOf(title));
		}
	}
	
	/**
	 * Carga la imagen en el imageView según el ancho indicado y calcula el alto de la imagen en función del ratio.
	 * @param item
	 * @param imageWidth
	 */
	public final void setLandscapeCoverImageByWidth(LandscapeCoverItem item, int imageWidth) {
		// Same ratio as the other ...ByWidth setters. For example, a width of 320 gives a height
		// of 179.
		int imageHeight = (int)(imageWidth / 1.78);
		setSize(imageWidth, imageHeight);
		if ( item == null ) {
			setImageDrawableError();
		}
		else {
			String url = item.getLandscapeCoverImageUrl();	
			long title = item.getId();	
			this.loadImage(ImageUrlBuilder.buildResizedUrl(url,imageWidth,imageHeight), imageWidth, imageHeight, true);
			setContentDescription(String.valueOf(title));
		}
	}
	
	/**
	 * Carga la imagen en el imageView según el tamaño indicado
	 * @param item
	 * @param imageWidth
	 * @param imageHeight
	 */
	public final void setBannerItemImage(BannerItem item, int imageWidth, int imageHeight) {
		setSize(imageWidth, imageHeight);
		if ( item == null ) {
			setImageDrawableError();
		}
		else {		
			String url = item.getBannerImageUrl();	
			long title = item.getBannerId();	
			this.loadImage(ImageUrlBuilder.buildResizedUrl(url,imageWidth,imageHeight), imageWidth, imageHeight, true);
			setContentDescription(String.valueOf(title));
		}
	}
	
	/**
	 * Carga la imagen en el imageView según el tamaño indicado
	 * @param item
	 * @param imageWidth
	 * @param imageHeight
	 */
	public final void setItaasSubscriptionImage(ItaasSubscription item, int imageWidth, int imageHeight) {
		setSize(imageWidth, imageHeight);
		if ( item == null ) {
			setImageDrawableError();
		}
		else {		
			String url = item.images.getBannerImageUrl();	
			long title = item.id;	
			this.loadImage(ImageUrlBuilder.buildResizedUrl(url,imageWidth,imageHeight), imageWidth, imageHeight, true);
			setContentDescription(String.valueOf(title));
		}
	}
	
	/**
	 * Carga la imagen en el imageView según el ancho indicado y calcula el alto de la imagen en función del ratio.
	 * @param item
	 * @param imageWidth
	 */
	public final void setSubscriptionItemImageByWidth(SubscriptionBean item, int imageWidth) {		
		// The height follows the same 1.78 ratio. A width of 0 gives a height of 0, and the load
		// is then skipped.
		setSubscriptionItemImage(item, imageWidth, (int)(imageWidth / 1.78));	    
	}
	
	/**
	 * Carga la imagen en el imageView según el tamaño indicado
	 * @param item
	 * @param imageWidth
	 * @param imageHeight
	 */
	public final void setSubscriptionItemImage(SubscriptionBean item, int imageWidth, int imageHeight) {		
		setSize(imageWidth, imageHeight);
		if ( item == null ) {
			setImageDrawableError();
		}
		else {
			String url = item.imageUrl;
			long title = item.getId();	
			this.loadImage(ImageUrlBuilder.buildResizedUrl(url,imageWidth,imageHeight), imageWidth, imageHeight, true);
			setContentDescription(String.valueOf(title));
		}
	}
	
	/**
	 * Carga la imagen en el imageView según el ancho indicado y calcula el alto de la imagen en función del ratio.
	 * @param url
	 * @param imageWidth
	 */
	public final void setImageUrlByWidth(String url, int imageWidth) {
		// The height comes from the 1.78 ratio, and the URL is used as given rather than passed
		// through ImageUrlBuilder.
		int imageHeight = (int)(imageWidth / 1.78);
		setImageUrlWithFallback(url, imageWidth, imageHeight, true);
	}

	/**
	 * Sets the url of the image, and loads it in the image view
	 * @param url
	 */
	public final void setImageUrl(String url, int imageWidth, int imageHeight) {
		setImageUrlWithFallback(url, imageWidth, imageHeight, true);
	}

	/**
	 * Sets the url of the image, and loads it in the image view. Can optionally put the visibility to 
	 * GONE if there is a failure during image load.
	 * @param url
	 * @param imageWidth
	 * @param imageHeight
	 * @param showErrorDrawableIfError	if true, shows the error drawable on error, if false sets the item to GONE
	 */
	public final void setImageUrlWithFallback(String url, int imageWidth, int imageHeight, boolean showErrorDrawableIfError) {
		// Only a null URL is handled here. An empty string goes on to loadImageLimited, which
		// treats it the same way.
		setSize(imageWidth, imageHeight);
		if ( url == null ) {
			if ( showErrorDrawableIfError ) {
				setImageDrawableError();
			} else {
				setVisibility(GONE);
			}
		} else {	
			String title = String.valueOf(url);
			// This passes the URL unresized, unlike the item setters, which build a resized URL.
			this.loadImage(url, imageWidth, imageHeight, showErrorDrawableIfError);
			setContentDescription(String.valueOf(title));
		}
	}

	/**
	 * Seta la cover en nonSubscribed (la imagen no se ve por no estar suscrito)
	 * @param imageWidth
	 * @param imageHeight
	 */
	public void setNonSubscribedCover( int imageWidth, int imageHeight ) {		
		setSize( imageWidth, imageHeight);

		// The icon is decoded lazily once and then kept in the static field for every later call.
		if ( nonSubscribedBitmap == null ){
			nonSubscribedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.non_subscribed_icon);			
		}

		setVisibility( VISIBLE );
		setScaleType( ScaleType.CENTER );

		// El tamaño del icono de nonSubscripcion va en función del ancho de la vista
		float sizeFactor= imageWidth > imageHeight ? .25f : .5f;

		//Cacheamos el drawable del warning según su tamaño
		int size= Math.max(1, (int)(imageWidth*sizeFactor));
		// Views that produce the same icon width share one cached drawable, taken from
		// drawableCache2.
		Drawable drawableNonSubscribed = drawableCache2.get(size);
		if ( drawableNonSubscribed == null ) {
			// The icon's aspect ratio is kept with integer arithmetic. For example, a 100 px
			// target from a 64x48 bitmap gives 100*48/64 = 75.
			int imH= Math.max(1, size*nonSubscribedBitmap.getHeight() /nonSubscribedBitmap.getWidth());
			Bitmap bmpGrayscale = Bitmap.createScaledBitmap (nonSubscribedBitmap, size, imH, false);
			drawableNonSubscribed= new BitmapDrawable(getResources(), bmpGrayscale );
			drawableCache2.put(size, drawableNonSubscribed);
		}
		
		setImageDrawable(drawableNonSubscribed);
	}

	/**
	 * Non-positive sizes are ignored entirely, leaving the current image and size unchanged.
	 */
	public void setImageDrawableError(int imageWidth, int imageHeight) {
		if ( imageWidth > 0 && imageHeight > 0 ) {
			setSize( imageWidth, imageHeight);
			setImageDrawableError();
		}
	}

}
