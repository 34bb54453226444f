package com.melvero.mca.go.home.managers.personalcontents.listener;

import com.melvero.mca.gvpclient.model.PersonalChannelContents;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;

import java.util.List;

/**
 * Either callback may run several times for the same channel, once per download or cache hit.
 */
public interface PersonalContentsListener 
{
	/**
	 * Notifica el contenido personal cargado para un canal 
	 * @param channel Canal cargado
	 * @param results Contenidos cargados
	 */
	public void onPersonalContentsLoaded(ItaasChannel channel, List<PersonalChannelContents> results);
	
	/**
	 * Notifica un error en la carga de contenido personal para un canal
	 * @param channel Canal
	 */
	public void onPersonalContentsFailed(ItaasChannel channel);
}
