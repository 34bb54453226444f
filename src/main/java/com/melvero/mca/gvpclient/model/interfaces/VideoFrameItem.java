/*
 * Adds a video frame image URL to the base item id.
 */
package com.melvero.mca.gvpclient.model.interfaces;

public interface VideoFrameItem extends Item {

	String getVideoFrameImageUrl();
}
