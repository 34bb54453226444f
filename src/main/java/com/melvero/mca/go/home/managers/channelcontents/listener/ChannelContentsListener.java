package com.melvero.mca.go.home.managers.channelcontents.listener;

import com.melvero.mca.gvpclient.model.interfaces.L7DItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;

import java.util.List;

/**
 * Callbacks carry the requested channel, so a listener serving several channels can tell which
 * load finished or failed.
 */
public interface ChannelContentsListener 
{
	/**
	 * Notifica el contenido cargado para un canal
	 * @param channel Canal
	 * @param results Contenido cargado
	 */
	public void onContentsLoaded(ItaasChannel channel, List<L7DItem> results);
	
	/**
	 * Notifica un error en la carga de contenido para un canal
	 * @param channel Canal
	 */
	public void onContentsFailed(ItaasChannel channel);
}
