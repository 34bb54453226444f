package com.melvero.mca.go.home.banner.click;

import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;

/**
 * Channel listener protocol <tt>interface</tt>.
 * 
 */
public interface ChannelListener
{
	/**
	 * Notifies the listener of a close request.
	 */
	void onClose();

	/**
	 * Notifies the listener that a channel entry was clicked.
	 * 
	 * @param itaasChannel The clicked channel object.
	 */
	void onChannelClick(ItaasChannel itaasChannel);

	/**
	 * Notifies the listener of a refresh request.
	 */
	void onRefresh();

	/**
	 * Notifies the listener of a start request.
	 */
	void onStart();

	/**
	 * Notifies the listener that the rows should be loaded again.
	 */
	void onReloadRequested();
}
