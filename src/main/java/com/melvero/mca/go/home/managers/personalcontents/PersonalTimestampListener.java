/*
 * Handles the answer to the personal contents timestamp request started by
 * downloadPersonalContents. onProgress means new data: the cache is dropped and every pending
 * channel is requested again. onStart keeps the cache, serving stored channels and requesting the
 * rest. onError fails every pending channel. Every path clears requestPending so a later call can
 * ask again, and the two success paths set lastUpdateTime, which opens the 300-second window in
 * which cached contents are served.
 */
package com.melvero.mca.go.home.managers.personalcontents;

import android.content.Context;
import android.util.LongSparseArray;

import com.melvero.mca.gvpclient.TrustedDeviceListener;
import com.melvero.mca.gvpclient.model.PersonalChannelContents;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.util.ArrayList;
import java.util.List;

/**
 * Callback del timestamp para carga de contenidos personales
 */
final class PersonalTimestampListener implements TrustedDeviceListener
{
	final PersonalContentsManager manager;
	final Context context;
	
	PersonalTimestampListener(PersonalContentsManager manager, Context context)
	{
		this.manager = manager;
		this.context = context;
	}
	
	@Override
	public final void onProgress(long userTimestamp)
	{
		String log = PersonalContentsManager.TAG;

		manager.lastUpdateTime = System.currentTimeMillis()/1000;
		manager.userTimestamp = userTimestamp;
		// A new timestamp makes all stored contents stale, so the cache is replaced before the
		// requests run.
		manager.contentsByChannel = new LongSparseArray<List<PersonalChannelContents>>();
		
		for(ItaasChannel channel : manager.pendingChannels)
		{
			log = PersonalContentsManager.TAG;
			String log2 = "[userTimestampChanged]: execute request... " + channel.title;
			
			manager.executeRequest(context, channel);
		}
		
		manager.requestPending = false;
	}

	/**
	 * Mostrar los contenidos pesonales del caché si existen y si no pedirlos
	 */
	@Override
	public final void onStart()
	{
		String log = PersonalContentsManager.TAG;
		String log2;
		
		manager.lastUpdateTime = System.currentTimeMillis()/1000;

		List<PersonalChannelContents> results;
		// Se recorre una copia porque los canales notificados se eliminan de la lista
		for(ItaasChannel channel : new ArrayList<ItaasChannel>(manager.pendingChannels))
		{
			log = PersonalContentsManager.TAG;
			log2 = "[userTimestampChanged]: execute request... " + channel.title;
			
			results = manager.contentsByChannel.get(channel.id);
			if(results == null)
			{
				manager.executeRequest(context, channel);
			}
			else
			{
				manager.notifyOnSuccess(channel, results);
				manager.pendingChannels.remove(channel);
			}
		}
		
		manager.requestPending = false;
	}
	
	@Override
	public final void onError(NetworkRequestException exception)
	{
		String log = PersonalContentsManager.TAG;
		
		for(ItaasChannel channel : manager.pendingChannels)
		{
			manager.notifyOnFailure(channel);
		}
		
		// lastUpdateTime is left as it was. When it is still 0 from the start or a reset, the next
		// call asks for the timestamp again instead of using the cache.
		manager.pendingChannels.clear();
		
		manager.requestPending = false;
	}
}
