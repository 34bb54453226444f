/*
 * Callback that a network image view fires when a load ends, whether it succeeded or not.
 */
package com.melvero.mca.go.common.widgets.images.networkimages.listener;

public interface ImageLoadListener {
	 public void onLoadFinished();
}
