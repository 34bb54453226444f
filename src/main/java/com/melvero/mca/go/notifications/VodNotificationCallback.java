/*
 * Session listener passed to GVPClient.signInTrustedDevice for VOD notifications; once a session
 * exists it requests the movie by productId and lets VodItemCallback show it, which reads
 * productId and productType back from this owner.
 */
package com.melvero.mca.go.notifications;

import com.melvero.mca.go.navigation.action.Idle;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.request.media.MovieRequest;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import org.greenrobot.eventbus.EventBus;

/**
 * Resolver el elemento de vod al que se ha accedido
 */
final class VodNotificationCallback implements SessionListener {

	final long productId;
	final int productType;

	VodNotificationCallback(long productId, int productType) {
		this.productId = productId;
		this.productType = productType;
	}

	@Override
	public final void onSessionReady(GvpSession gvpSession) {
		MovieRequest movieRequest = new MovieRequest(gvpSession, productId);
		GVPClient.executeRequestWithListener(movieRequest, new VodItemCallback(this));
	}

	@Override
	public final void onSessionError(NetworkRequestException e) {
		// A sign-in failure posts an Idle event on the default EventBus instead of opening
		// content.
		EventBus.getDefault().post(new Idle());
	}
}
