/*
 * Adds a portrait editorial image URL to the base item id.
 */
package com.melvero.mca.gvpclient.model.interfaces;

public interface PortraitEditorialItem extends Item {

	String getPortraitEditorialImageUrl();
}
