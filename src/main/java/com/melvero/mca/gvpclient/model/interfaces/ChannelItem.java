/*
 * Adds a channel image URL and a title to the base item id.
 */
package com.melvero.mca.gvpclient.model.interfaces;

public interface ChannelItem extends Item {

	String getChannelImageUrl();

	String getTitle();
}
