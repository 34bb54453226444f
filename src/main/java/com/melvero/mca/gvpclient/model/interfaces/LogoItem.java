/*
 * Adds a logo image URL to the base item id.
 */
package com.melvero.mca.gvpclient.model.interfaces;

public interface LogoItem extends Item {

	String getLogoImageUrl();
}
