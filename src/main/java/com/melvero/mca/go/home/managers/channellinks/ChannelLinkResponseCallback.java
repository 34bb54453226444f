/*
 * Handles the link list answer. It rebuilds the manager's link map, sorts the links' catalog items
 * into content pids and subscription pids, and then picks the next step. Content pids go to a
 * commercialization request handled by ProductDependenciesCallback, which later passes the
 * subscription pids to downloadCommercialInfo; without content pids, that call is made here
 * directly. An empty or null answer ends the flow with a notification. A request failure empties
 * the map and reports onFailure.
 */
package com.melvero.mca.go.home.managers.channellinks;

import android.content.Context;
import android.util.LongSparseArray;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.itaas.ItaasLink;
import com.melvero.mca.gvpclient.model.list.GVPPidPaginatedList;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.request.itaas.CommercializationListRequest;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;
import com.melvero.mca.gvpclient.util.GvpStrings;

import java.util.ArrayList;
import java.util.List;

/**
 * Una vez obtenida la respuesta de enlaces de canal y de contenidos para cada canal, cargar la información comercial
 */
final class ChannelLinkResponseCallback extends GvpRequestListener
{
	final ChannelLinkManager manager;
	final List pids;
	final Context context;
	final GvpSession user;
	
	ChannelLinkResponseCallback(ChannelLinkManager manager, List pids, Context context, GvpSession user)
	{
		this.manager = manager;
		this.pids = pids;
		this.context = context;
		this.user = user;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public final void onSuccess(Object models)
	{
		List<GVPPidPaginatedList<ItaasLink>> result = (List<GVPPidPaginatedList<ItaasLink>>) models;
		
		// A new map replaces the old one. Every requested pid first gets an empty list, keyed by
		// the id parsed back from it, so a channel the answer leaves out still shows up with no
		// links.
		manager.channelLinks = new LongSparseArray<List<ItaasLink>>();
		long id;
		for (Object pid : pids)
		{
			id = GvpStrings.parseDigitsToLong((String) pid);
			manager.channelLinks.put(id, new ArrayList<ItaasLink>());
		}
		
		if(result != null && !result.isEmpty())
		{
			LongSparseArray<String> channelsWithLinks = new LongSparseArray<String>();
			LongSparseArray<String> channelsWithLinksNoSubscription = new LongSparseArray<String>();
			List<ItaasLink> itaasLinkList;
			
			for(GVPPidPaginatedList<ItaasLink> linklist : result)
			{
				id = linklist.id;
				
				// Each channel keeps at most getMaxLinksPerChannel() links, which is never below
				// 7. Example: with a cap of 7, ten links are cut to the first seven and kept as a
				// subList view of the answer's list, while shorter lists are copied.
				if( linklist.list.size() < ChannelLinkManager.getMaxLinksPerChannel())
				{
					itaasLinkList = new ArrayList<ItaasLink>(linklist.list);
				}
				else
				{
					itaasLinkList = linklist.list.subList(0, ChannelLinkManager.getMaxLinksPerChannel());
				}
				
				String log = ChannelLinkManager.TAG;
				
				for(ItaasLink itaasLink : itaasLinkList)
				{
					id = GvpStrings.parseDigitsToLong(itaasLink.catalogItemPid);
					
					String log2 = ChannelLinkManager.TAG;
					
					// Content types record their catalog pid once per catalog id and then fall
					// through, so the check below finds the id and skips it. A SUBSCRIPTION link
					// is recorded in the second map only if its id has not already been seen as
					// content.
					switch(itaasLink.type)
					{
						case MOVIE:
						case SERIE:
						case EPISODE:
						case SEASON:
						case LIVECHANNEL:
						case LIVEPROGRAM:
							{
								if(channelsWithLinks.get(id) == null)
								{
									channelsWithLinks.put(id, itaasLink.catalogItemPid);
								}
							}

							//No break
						case SUBSCRIPTION:
						{
							if(channelsWithLinks.get(id) == null)
							{
								channelsWithLinksNoSubscription.put(id, itaasLink.catalogItemPid);
							}
						}
						default:break;
					}
				}
				
				manager.channelLinks.put(linklist.id, itaasLinkList);
			}
			
			List<String> channelsWithPids = new ArrayList<String>(channelsWithLinks.size());
			for(int channelIndex = 0; channelIndex<channelsWithLinks.size();channelIndex++)
			{
				channelsWithPids.add(channelsWithLinks.valueAt(channelIndex));
			}
			
			List<String> channelsWithPidsNoSubscription = new ArrayList<String>(channelsWithLinksNoSubscription.size());
			for(int channelIndex = 0; channelIndex<channelsWithLinksNoSubscription.size();channelIndex++)
			{
				channelsWithPidsNoSubscription.add(channelsWithLinksNoSubscription.valueAt(channelIndex));
			}
			
			// channelsWithPids is never null here, so only whether it is empty decides between the
			// commercialization request and going straight to downloadCommercialInfo.
			if (channelsWithPids != null && !channelsWithPids.isEmpty()) 
			{
				CommercializationListRequest request = new CommercializationListRequest(user.config, channelsWithPids);
				GVPClient.executeRequest(request, new ProductDependenciesCallback(manager, context, channelsWithPidsNoSubscription), 3600000L);
			}
			else
			{
				manager.downloadCommercialInfo(context, channelsWithPidsNoSubscription);
			}
			
		}
		else
		{
			manager.notifyLinksLoaded(manager.channelLinks);
		}
	}

	@Override
	public final void onFailure(NetworkRequestException exception)
	{
		manager.channelLinks.clear();
		
		if(manager.listener != null && manager.listener.get() != null)
		{
			manager.listener.get().onFailure();
		}
	}
}
