package com.melvero.mca.go.home.managers.channelcatalog.listener;

import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasGenericCatalogItem;

import java.util.List;

/**
 * Listener para el módulo de Content del modulo ItaaS.
 */
public interface ChannelCatalogListener 
{
	/**
	 * Notifica la descarga correcta de la lista de items para el canal.
	 * @param channel Para el que se ha hecho la descarga.
	 * @param list la lista de items descargada.
	 */
	void onItemsLoaded(ItaasChannel channel, List<ItaasGenericCatalogItem> list);
	
	/**
	 * Notifica el error en la descarga del modulo de contenido.
	 * @param channel El canal para el que se ha hecho la descarga.
	 */
	void onItemsFailed(ItaasChannel channel);
}
