/*
 * Bridges trusted-device sign-in to the Netflix token request. Once a session is ready it sends a
 * NetflixTokenRequest carrying the subscription error URL, and it sends both a sign-in error and
 * the token result to the same listener.
 */
package com.melvero.mca.go.netflix;

import android.content.Context;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.request.auth.NetflixTokenRequest;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

final class NetflixClientCallback implements SessionListener {

	final GvpRequestListener callback;
	final Context context;

	NetflixClientCallback(GvpRequestListener callback, Context context) {
		this.callback = callback;
		this.context = context;
	}

	@Override
	public final void onSessionError(NetworkRequestException error) {
		callback.onFailure(error);
	}

	@Override
	public final void onSessionReady(GvpSession session) {
		// This may be null, since buildSubscriptionUrl returns null on any exception.
		String subscriptionUrl = NetflixUrls.buildSubscriptionUrl(context);
		GVPClient.executeRequestWithListener(new NetflixTokenRequest(session, subscriptionUrl), callback);
	}
}
