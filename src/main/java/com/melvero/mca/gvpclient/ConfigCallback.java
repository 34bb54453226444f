/*
 * Handles the reply to a configuration key-value request and decides how session start-up
 * continues. Values are stored globally, and when present they also set the image base URL. If
 * channel mapping is absent or disabled, the session is reported ready at once. Otherwise a
 * channel map request is chained, and ChannelMapCallback finishes the flow.
 */
package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.f.c.epg.GetUserChannelMapRequest;
import com.melvero.mca.gvpclient.model.config.KeyValues;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;
import com.melvero.mca.gvpclient.util.ImageUrlBuilder;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

final class ConfigCallback extends GvpRequestListener<KeyValues> {
	final GvpSession                 session;
	private final WeakReference<GvpSession> sessionRef;

	public ConfigCallback(GvpSession session, GvpSession sessionRef) {
		super();
		this.session = session;
		this.sessionRef = new WeakReference<GvpSession>(sessionRef);
	}

	@Override
	public final void onFailure(NetworkRequestException exception) {
		// Even if fails notify the listener.
		String message = GvpSession.TAG;
		session.listener.onSessionError(exception);
	}

	@Override
	public final void onSuccess(KeyValues keyValues) {
		// If the session has been garbage collected, neither listener call is made.
		GvpSession sessionTemp = sessionRef.get();
		if (sessionTemp != null) {
			if (keyValues != null) {
				GvpConfiguration.setKeyValues(keyValues);
				if (keyValues.global != null && keyValues.global.general != null && keyValues.global.general.spotlightHttpUrl != null) {
					ImageUrlBuilder.setBaseUrl(keyValues.global.general.spotlightHttpUrl);
				}

				if (keyValues.global == null || keyValues.global.channelMap == null ||
						!keyValues.global.channelMap.enableChannelMapping) {
					session.listener.onSessionReady(sessionRef.get());
				} else {
					// call to GetUserChannelMap
					if (session.getAccessToken() != null) {
						// Chaining here means onSessionReady comes from ChannelMapCallback rather
						// than from this class, and only after the map id is known.
						GVPClient.executeRequest(new GetUserChannelMapRequest(session),
								new ChannelMapCallback(session, session), TimeUnit.HOURS.toMillis(1));
					} else {
						session.listener.onSessionError(new NetworkRequestException(session.context.getString(GVPResourceIds.error_no_token)));
					}
				}
			} else {
				session.listener.onSessionReady(sessionRef.get());
			}
		}
	}
}
