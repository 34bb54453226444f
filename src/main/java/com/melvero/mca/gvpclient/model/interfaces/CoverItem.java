/*
 * Adds a cover image URL to the base item id.
 */
package com.melvero.mca.gvpclient.model.interfaces;

public interface CoverItem extends Item {

	String getCoverImageUrl();
}
