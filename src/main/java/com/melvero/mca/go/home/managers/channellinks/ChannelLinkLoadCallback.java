/*
 * Receives the user from UserManager and starts the channel link download once the user is known.
 * Each outcome (a loaded user, a null user or an error) runs the same step. If there is anything
 * to ask for, links already stored are handed to the listener at once. Then a trusted-device
 * sign-in starts, and its ChannelLinkRequestCallback sends the link request. Only a loaded user
 * passes on its user type and commercial offer; the other two paths pass nulls.
 */
package com.melvero.mca.go.home.managers.channellinks;

import android.content.Context;

import com.melvero.mca.go.cache.listener.UserCallback;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.util.List;

/**
 * Cargar información del usuario para actualizar los enlaces
 */
final class ChannelLinkLoadCallback implements UserCallback
{
	final ChannelLinkManager manager;
	final Context context;
	final List channelIds;
	final long rootChannelId;
	
	ChannelLinkLoadCallback(ChannelLinkManager manager, Context context, List channelIds, long rootChannelId)
	{
		this.manager = manager;
		this.context = context;
		this.channelIds = channelIds;
		this.rootChannelId = rootChannelId;
	}
	
	@Override
	public final void onUserLoaded(User user)
	{
		if(user != null)
		{
			String log = "[downloadChannelLinkContent]: channelIds[" + channelIds + "] rootChannelId["+rootChannelId+"] userType["+user.getUserType()+"] commercialOffer["+user.commercialOffer+"]";
			
			// A null id list together with a root id of -1 means there is nothing to request, so
			// no sign-in runs and the listener hears nothing.
			if (channelIds != null || rootChannelId!=-1)
			{
				// Links stored by an earlier download are shown first, so the listener may get
				// onLinksLoaded twice: now, and again after the fresh request.
				if (manager.channelLinks != null && manager.channelLinks.size() > 0) 
				{
					manager.notifyLinksLoaded(manager.channelLinks);
				}
				
				//Before request connect to GVP.
				GVPClient.signInTrustedDevice(context, new ChannelLinkRequestCallback(manager, rootChannelId, channelIds, context, user.getUserType(), user.commercialOffer));
			}
		}
		else
		{
			String log = "[downloadChannelLinkContent]: channelIds[" + channelIds + "] rootChannelId["+rootChannelId+"] userType["+null+"] commercialOffer["+null+"]";
			
			if (channelIds != null || rootChannelId!=-1)
			{
				if (manager.channelLinks != null && manager.channelLinks.size() > 0) {
					manager.notifyLinksLoaded(manager.channelLinks);
				}
				
				//Before request connect to GVP.
				GVPClient.signInTrustedDevice(context, new ChannelLinkRequestCallback(manager, rootChannelId, channelIds, context, null, null));
			}
		}
	}

	@Override
	public void onError(NetworkRequestException exception)
	{
		String log = "[downloadChannelLinkContent]: channelIds[" + channelIds + "] rootChannelId["+rootChannelId+"] userType["+null+"] commercialOffer["+null+"]";
		
		if (channelIds != null || rootChannelId!=-1)
		{
			if (manager.channelLinks != null && manager.channelLinks.size() > 0) {
				manager.notifyLinksLoaded(manager.channelLinks);
			}
			
			//Before request connect to GVP.
			GVPClient.signInTrustedDevice(context, new ChannelLinkRequestCallback(manager, rootChannelId, channelIds, context, null, null));
		}
	}
}
