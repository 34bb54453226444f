/*
 * Runs once the trusted-device session is ready. It turns the root and child channel ids into pids
 * and sends one link list request, capped per channel by
 * ChannelLinkManager.getMaxLinksPerChannel(). The answer goes to ChannelLinkResponseCallback along
 * with the same pid list. A session error instead empties the stored links and reports onFailure
 * to the listener, if the listener is still alive.
 */
package com.melvero.mca.go.home.managers.channellinks;

import android.content.Context;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.model.type.UserType;
import com.melvero.mca.gvpclient.request.itaas.LinkListRequest;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.util.ArrayList;
import java.util.List;

/**
 * Una vez iniciada la sesión, ejecutar la petición de enlaces de canales
 */
final class ChannelLinkRequestCallback implements SessionListener
{
	final ChannelLinkManager manager;
	final long rootChannelId;
	final List channelIds;
	final Context context;
	final UserType userType;
	final String commercialOffer;
	
	ChannelLinkRequestCallback(ChannelLinkManager manager, long rootChannelId, List channelIds, Context context, UserType userType, String commercialOffer)
	{
		this.manager = manager;
		this.rootChannelId = rootChannelId;
		this.channelIds = channelIds;
		this.context = context;
		this.userType = userType;
		this.commercialOffer = commercialOffer;
	}
	
	@Override
	public final void onSessionError(NetworkRequestException exception)
	{
		String log = ChannelLinkManager.TAG;
		
		manager.channelLinks.clear();
		
		if(manager.listener != null && manager.listener.get() != null)
			manager.listener.get().onFailure();
	}

	@Override
	public final void onSessionReady(GvpSession user)
	{
		List<String> pids = new ArrayList<String>();
		
		// Construir los PIDs de los canales
		if(rootChannelId != -1)
		{
			// The root channel goes first, and -1 marks that there is no root. Example: root 12
			// with children [3, 4] gives the pids CHA12, CHA3, CHA4.
			pids.add("CHA" + rootChannelId);
		}

		if(channelIds != null && !channelIds.isEmpty())
		{
			for(Object id : channelIds)
			{
				// The raw list must hold Long values; any other element type makes this cast throw
				// ClassCastException.
				pids.add("CHA" + ((Long) id).longValue());
			}
		}

		String log = "[downloadChannelLinkContent]: pids[" + pids.toString()+ "] userType["+userType+"] commercialOffer["+commercialOffer+"]";

		LinkListRequest linkListRequest = new LinkListRequest(user.config, pids, ChannelLinkManager.getMaxLinksPerChannel(), userType, commercialOffer);
		GVPClient.executeRequest(linkListRequest, new ChannelLinkResponseCallback(manager, pids, context, user), 3600000L);
	}
}
