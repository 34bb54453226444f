package com.melvero.mca.gvpclient.model.interfaces;

/**
 * Base interface for any GVPClient item
 * 
 */
public interface Item {

	long getId();
}
