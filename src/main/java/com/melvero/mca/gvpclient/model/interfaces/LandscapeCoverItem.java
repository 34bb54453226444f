/*
 * Adds a landscape cover image URL to the base item id.
 */
package com.melvero.mca.gvpclient.model.interfaces;

public interface LandscapeCoverItem extends Item {

	String getLandscapeCoverImageUrl();
}
