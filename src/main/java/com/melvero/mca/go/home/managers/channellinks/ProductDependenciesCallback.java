/*
 * Applies commercialization data to the stored channel links. It then continues with the
 * subscription pids given at construction by calling downloadCommercialInfo, which either loads
 * user rights or notifies the listener. If the commercialization request fails, the listener gets
 * the links as they stand and the subscription steps are skipped.
 */
package com.melvero.mca.go.home.managers.channellinks;

import android.content.Context;

import com.melvero.mca.gvpclient.model.itaas.ItaasCommercializationItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasLink;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.util.List;

/**
 * Información comercial de un enlace
 */
final class ProductDependenciesCallback extends GvpRequestListener
{
	final ChannelLinkManager manager;
	final Context context;
	final List channels;
	
	ProductDependenciesCallback(ChannelLinkManager manager, Context context, List channels)
	{
		this.manager = manager;
		this.context = context;
		this.channels = channels;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public final void onSuccess(Object models)
	{
		List<ItaasCommercializationItem> commercializations = (List<ItaasCommercializationItem>) models;
		
		String log = ChannelLinkManager.TAG;
		
		for(ItaasCommercializationItem commercializationItem : commercializations)
		{
			// Every item is checked against every link of every channel, so a catalog item listed
			// under several channels gets its info set on each matching link.
			for(int index = 0; index < manager.channelLinks.size(); index++)
			{
				long id = manager.channelLinks.keyAt(index);
				
				List<ItaasLink> actualItaasLinkList = manager.channelLinks.valueAt(index);
				for(ItaasLink itaasLink : actualItaasLinkList)
				{
					if(itaasLink.catalogItemPid.equals(commercializationItem.pid))
					{
						log = ChannelLinkManager.TAG;
						String log2 = "[getProductDependencies]: PID[" + itaasLink.pid + "]  CatalogItemPid["+itaasLink.catalogItemPid+"]  CommercializationType[" + commercializationItem.getCommercializationType() + "]Subscriptions[" + commercializationItem.getSubscriptions() + "]";
						itaasLink.setCommercializationInfo(commercializationItem.getCommercializationType(), commercializationItem.getSubscriptions());
					}
				}
				
				// Puts the same list back under the same key; its links were already changed in
				// place.
				manager.channelLinks.put(id, actualItaasLinkList);
			}
		}
		
		manager.downloadCommercialInfo(context, channels);
	}

	@Override
	public final void onFailure(NetworkRequestException exception)
	{
		manager.notifyLinksLoaded(manager.channelLinks);
	}
}
