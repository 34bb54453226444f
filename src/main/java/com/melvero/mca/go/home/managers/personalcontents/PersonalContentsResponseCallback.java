/*
 * Ends a personal contents request for one channel. Success stores and reports the result, failure
 * records and reports the channel, and in both cases the channel leaves pendingChannels.
 */
package com.melvero.mca.go.home.managers.personalcontents;

import com.melvero.mca.gvpclient.model.PersonalChannelContents;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.util.List;

/**
 * Callback de respuesta de la petición de carga de contenidos personales
 */
final class PersonalContentsResponseCallback extends GvpRequestListener
{
	final PersonalContentsManager manager;
	final ItaasChannel channel;
	
	PersonalContentsResponseCallback(PersonalContentsManager manager, ItaasChannel channel)
	{
		this.manager = manager;
		this.channel = channel;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public final void onSuccess(Object models)
	{
		List<PersonalChannelContents> result = (List<PersonalChannelContents>) models;
		
		if(result != null)
		{
			manager.notifyOnSuccess(channel, result);
		}
		else
		{
			// A null result is stored as null, which downloadPersonalContents reads as not loaded,
			// so the next call within the cache window requests the channel again.
			manager.notifyOnSuccess(channel, null);
		}
		
		manager.pendingChannels.remove(channel);
	}

	@Override
	public final void onFailure(NetworkRequestException exception)
	{
		manager.notifyOnFailure(channel);
		manager.pendingChannels.remove(channel);
	}
}
