/*
 * Receives the outcome of one load started by NetworkImageView.loadImageLimited and applies it to
 * that view, fading the bitmap in on success.
 */
package com.melvero.mca.go.common.widgets.images.networkimages.view;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.melvero.mca.go.common.imageloader.LoadListener;

/**
 * Callback de la petición de carga de la imagen.
 */

final class ImageLoadCallback implements LoadListener {

	final NetworkImageView target;
	final boolean showErrorDrawable;

	ImageLoadCallback(NetworkImageView target, boolean showErrorDrawable){
		this.target= target;
		this.showErrorDrawable= showErrorDrawable;
	}

	@Override
	public final void onSuccess(Object imgLoaded) {
		// The loader must hand back a BitmapDrawable; any other type throws ClassCastException
		// here.
		BitmapDrawable result= (BitmapDrawable)imgLoaded;

		target.setImageBitmap(result.getBitmap(), false);
		if (target.animateImage) {
			target.setAlpha(0f);
			target.animate().alpha(1f).setDuration(200);
		}
		target.notifyListener();
	}

	@Override
	public final void onFailure() {
		// The error branch relies on setImageDrawableError to notify the listener, while the GONE
		// branch notifies here.
		if ( showErrorDrawable ) {
			target.setImageDrawableError();
		} else {
			target.setVisibility(View.GONE);
			target.notifyListener();			
		}
	}
}
