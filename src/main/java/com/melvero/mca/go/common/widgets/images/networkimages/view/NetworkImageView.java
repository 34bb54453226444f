/*
 * Extends the AppCompat image view to fetch a network image through GlideImageLoader at a given
 * size and show the image, an error icon or nothing. loadImageLimited sizes the view, builds the
 * options and hands an ImageLoadCallback to the loader. That callback then calls setImageBitmap or
 * setImageDrawableError, and then notifyListener. The width and height stored by setSize drive
 * both the layout params and the size of the fallback icon, so setSize must run before
 * setImageDrawableError can show anything. The unavailable-image bitmap and its scaled drawables
 * are static and shared by every instance.
 */
package com.melvero.mca.go.common.widgets.images.networkimages.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melvero.mca.go.common.imageloader.GlideImageLoader;
import com.melvero.mca.go.common.imageloader.ImageOptions;
import com.melvero.mca.go.common.imageloader.ImageOptionsImpl;
import com.melvero.mca.go.common.imageloader.LoadHandle;
import com.melvero.mca.go.common.widgets.images.networkimages.listener.ImageLoadListener;

import pe.movistar.go.R;

/**
 * View para la carga de imágenes de red.
 */
public class NetworkImageView extends AppCompatImageView{
	
	private static final String TAG = "NetworkImageView";
	
	/**
	 * Scaled unavailable-image drawables keyed by icon width in pixels. The array is static, so
	 * every instance reuses them, and entries are never removed.
	 */
	private static SparseArray<Drawable> drawableCache = new SparseArray<Drawable>();
	
	public NetworkImageView (Context context) {
		super(context);
		initBackground();	
	}
	
	public NetworkImageView(Context context, AttributeSet attrs)  	{
		super(context, attrs);
		initBackground();
	}
	
	public NetworkImageView(Context context, AttributeSet attrs, int defStyleAttr){
		super(context, attrs, defStyleAttr);
		initBackground();
	}
	
	/**
	 * Checked only in setImageDrawableError. When false, the error path shows no icon but still
	 * makes the view visible and notifies the listener; reset sets it back to true.
	 */
	public boolean showErrorImage = true;

	/** A loaded image fades in, unless this is cleared. */
	public boolean animateImage = true;

	/**
	 * Drawable shown when the image fetch fails
	 */
	private Drawable errorDrawable;
	
	/**
	 * Set through setCustomScaleType; when non-null it overrides the automatic FIT_XY or
	 * CENTER_CROP choice in setImageBitmap.
	 */
	private ImageView.ScaleType scaleType;
	
	/**
	 * Background from the view, to keep it
	 */
	private Drawable backgroundDrawable;
	
	/**
	 * Keep the original background
	 */
	private void initBackground() {
		// Captured after the super constructor has applied any XML background, so resetLayout can
		// put that background back later.
		backgroundDrawable = getBackground();
		if (backgroundDrawable == null) {
			// should set a 'transparent' color's drawable
			backgroundDrawable = new ColorDrawable(getResources().getColor(R.color.transparent));
		}
	}

	/**
	 * Listener attached, to notify the end of the image loading
	 */
	private ImageLoadListener listener= null;
	
	public void setListener(ImageLoadListener l){
		listener= l;
	}
	
	/**
	 * Handle of the latest load request, kept so reset can clear it in the loader; each new load
	 * overwrites it.
	 */
	private LoadHandle request;

	/**
	 * Last size passed to setSize. Both stay zero until then, which makes setImageDrawableError
	 * return without doing anything.
	 */
	private int width= 0, height= 0;

	/**
	 * Prepares the view for reuse: clears the image, restores the FIT_XY scale type and saved
	 * background, and clears the pending request if there is one.
	 */
	public final void reset(){
		showErrorImage= true;
		setImageDrawable(null);
		resetLayout();
		if( request != null ) {
			GlideImageLoader.getInstance().clear(request);
		}
	}
	
	private void resetLayout() {
		setScaleType(ImageView.ScaleType.FIT_XY);
		if (backgroundDrawable != null) {
			Rect bounds = backgroundDrawable.getBounds();
			// Only right and bottom are replaced, using the stored view size.
			backgroundDrawable.setBounds(bounds.left, bounds.top, width, height);
		}
		setBackground(backgroundDrawable);
	}
	
	public void setErrorDrawable(Drawable errorDrawable){
		this.errorDrawable = errorDrawable;
	}
	
	protected final void loadImage(String url, int width, int height, boolean showErrorDrawableIfError)	{
		// Integer.MAX_VALUE is passed as the filter color and forwarded unchanged to tint.
		loadImageLimited(url, width, height, showErrorDrawableIfError, Integer.MAX_VALUE);
	}
	
	final void loadImageLimited(String url, int width, int height, boolean showErrorDrawableIfError, int filterColor)	{
		
		// Without a positive size or layout params no request is made, but the listener is still
		// notified.
		if ( width <=0 || height <= 0 || getLayoutParams()==null ) {
			String tag= "[loadImage] error with size, so do nothing "+width+"x"+height+
					" "+getLayoutParams()+" ["+this+"]";
			notifyListener();
            return;
        }

		setSize(width, height);
		// Null and empty URLs skip the loader and go straight to the error handling below.
		if ( url != null && !url.equals("")) {
			ImageOptions options = new ImageOptionsImpl().withDefaultDiskCache().tint(filterColor);
			ImageLoadCallback callback= new ImageLoadCallback(this, showErrorDrawableIfError);			
			request= GlideImageLoader.getInstance().load(url, callback, options);
		}else{
			if ( showErrorDrawableIfError ) {
				setImageDrawableError();
			} else {
				setVisibility(GONE);
				notifyListener();			
			}
		}
	}

	final void notifyListener() {
		if ( listener != null ) {
			listener.onLoadFinished();
		}
	}

	/**
	 * Stores the size for the error icon and background, and writes it into the existing layout
	 * params or creates new ones.
	 */
	public void setSize(int width, int height){
		this.width= width;
		this.height= height;
		ViewGroup.LayoutParams params= this.getLayoutParams();
		if ( params != null ) {
			params.width= width;
			params.height= height;
		} else
		{
			setLayoutParams (new ViewGroup.LayoutParams(width, height));
		}
	}
	
	public void setImageBitmap (Bitmap bitmap, boolean recycle){
		setVisibility(VISIBLE);
		if (bitmap != null) {
			if(scaleType != null){
				setScaleType(scaleType);
			} else {
				if(getLayoutParams() != null && bitmap != null) {
					int width = getLayoutParams().width;
					int height = getLayoutParams().height;
					int imageWidth = bitmap.getWidth();
					int imageHeight = bitmap.getHeight();
					// Example: a 300x200 layout with a 600x400 bitmap gets FIT_XY, while a 200x400
					// bitmap fails the width test and gets CENTER_CROP.
					if(width <= imageWidth && height <= imageHeight) {
						//The image is at least as large as the view so we fit the xy size
						setScaleType(ScaleType.FIT_XY);
					} else {
						setScaleType(ScaleType.CENTER_CROP);
					}
				}
			}
			setImageBitmap(bitmap);
		}
	}

	public void setImageDrawableError (){
		// Needs an earlier setSize with non-zero values; otherwise it returns without showing
		// anything or notifying the listener.
		if(width==0||height==0)
		{
			final String tag= "[setImageDrawableError] mWidth["+width+"]  mHeight["+height+"]";
			return;
		}
		setVisibility(VISIBLE);
		resetLayout();

		if ( showErrorImage ) {
			if ( errorDrawable != null ) {
				setImageDrawable(errorDrawable);
			} else {				
				//Es el caso habitual
				setScaleType(ImageView.ScaleType.CENTER);

				// El tamaño del icono de imagen no disponible va en función del ancho de la vista
				float sizeFactor= width > height ? .25f : .5f;

				//Cacheamos el drawable del error según su tamaño
				int size= (int)(width*sizeFactor);
				// Example: a 400x200 view is wider than tall, so the factor is .25 and the size is
				// 100. A 64x48 source bitmap would then be scaled to 100x75 and cached under key
				// 100.
				Drawable drawableUnavailable= drawableCache.get(size);
				if ( drawableUnavailable == null ) {
					if ( unavailableBitmap == null ) {
						unavailableBitmap= BitmapFactory.decodeResource(getResources(), R.drawable.unavailable_image);						
					}
					int imH= size*unavailableBitmap.getHeight() /unavailableBitmap.getWidth();
					Bitmap bmpGrayscale = Bitmap.createScaledBitmap (unavailableBitmap, size, imH, false);
					drawableUnavailable= new BitmapDrawable(getResources(), bmpGrayscale );
					drawableCache.put(size, drawableUnavailable);
				}
				
				setImageDrawable(drawableUnavailable);
			}
		}

		// Runs whether or not an icon was set, which is why ImageLoadCallback does not notify
		// again on its error branch.
		notifyListener();
	}

	private static Bitmap unavailableBitmap;

	@Override
	public String toString() {
		String tag= "[NetworkImageView] listener="+listener+" hash="+super.toString();
		return tag;
	}
	
	@Override
	public void setBackgroundColor(int color) {
		super.setBackgroundColor(color);
		// Re-reads the background so later resetLayout calls restore the new color rather than the
		// background from construction.
		initBackground();
	}
	
	public void setCustomScaleType(ImageView.ScaleType scaleType) {
		this.scaleType = scaleType;
	}
}
