/*
 * Adds an editorial image URL to the base item id.
 */
package com.melvero.mca.gvpclient.model.interfaces;

public interface EditorialItem extends Item {

	String getEditorialImageUrl();
}
