/*
 * Receives one channel's section request result and passes the sections to
 * SectionManager.notifySuccess, which trims, caches and notifies. When the result is null, null is
 * passed instead. On failure, an empty list is cached for the channel, which SectionUserCallback
 * treats as nothing to re-send. The listener, if still referenced, gets onSectionsFailed.
 */
package com.melvero.mca.go.home.managers.sections;

import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasSection;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedSection;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.util.ArrayList;

final class SectionsCallback extends GvpRequestListener
{
	final SectionManager manager;
	
	final ItaasChannel channel;

	SectionsCallback(SectionManager manager, ItaasChannel channel)
	{
		super();
		
		this.manager = manager;
		
		this.channel = channel;
	}

	@Override
	public final void onSuccess(Object result)
	{
		GVPPaginatedSection listContent = (GVPPaginatedSection) result;
		
		if (null != listContent)
		{
			manager.notifySuccess(channel, listContent.sections);
		}
		else
		{
			manager.notifySuccess(channel, null);
		}
	}

	@Override
	public final void onFailure(NetworkRequestException error)
	{
		manager.sectionsByChannel.put(channel.id, new ArrayList<ItaasSection>());
		
		if (null != manager.listener && null != manager.listener.get())
		{
			manager.listener.get().onSectionsFailed(channel);
		}
	}
}
