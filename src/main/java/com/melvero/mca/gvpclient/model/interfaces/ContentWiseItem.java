/*
 * Exposes a single track identifier string for an item.
 */
package com.melvero.mca.gvpclient.model.interfaces;

public interface ContentWiseItem {

	String getTrackID();
}
