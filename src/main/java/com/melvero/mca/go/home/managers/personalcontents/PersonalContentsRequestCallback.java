/*
 * After the trusted-device sign-in for one channel, requests that channel's personal contents and
 * hands the answer to PersonalContentsResponseCallback. A sign-in error is reported as a failure
 * for that channel.
 */
package com.melvero.mca.go.home.managers.personalcontents;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.request.uniapi.channel.GetPersonalChannelContentsRequest;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

/**
 * Una vez identificado el usuario para ejecutar una petición, ejecutar la petición de carga de contenidos personales
 */
final class PersonalContentsRequestCallback implements SessionListener
{
	final PersonalContentsManager manager;
	final ItaasChannel channel;
	
	PersonalContentsRequestCallback(PersonalContentsManager manager, ItaasChannel channel)
	{
		this.manager = manager;
		this.channel = channel;
	}
	
	@Override
	public final void onSessionError(NetworkRequestException exception)
	{
		manager.notifyOnFailure(channel);
		// The channel is removed from pendingChannels after notifyOnFailure has recorded it in
		// failedChannels. Once removed, a later download call may request the channel again.
		manager.pendingChannels.remove(channel);
	}

	@Override
	public final void onSessionReady(GvpSession user)
	{
		//request download data
		GetPersonalChannelContentsRequest personalContentsRequest = new GetPersonalChannelContentsRequest(user, channel.getId());
		GVPClient.executeRequestWithListener(personalContentsRequest, new PersonalContentsResponseCallback(manager, channel));
	}
}
