/*
 * Reads one service flag from a newly signed-in session and reports it to a ServiceCheckListener.
 * A session error is reported as onFailure.
 */
package com.melvero.mca.go.f.e.service;

import com.melvero.mca.go.f.e.service.listener.ServiceCheckListener;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.model.type.ServiceTypeName;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

final class ServiceCheckCallback implements SessionListener {
	final ServiceTypeName serviceType;
	final ServiceCheckListener listener;

	ServiceCheckCallback(ServiceTypeName serviceType, ServiceCheckListener listener) {
		this.serviceType = serviceType;
		this.listener = listener;
	}

	@Override
	public final void onSessionError(NetworkRequestException error) {
		// Debug message (not logged)
		String logMessage = "[checkService.onSessionRequestFailure] : " + serviceType.value();
		listener.onFailure();
	}

	@Override
	public final void onSessionReady(GvpSession session) {
		switch (serviceType){
			case ADVANCED_TV:
				listener.onResult(session.advancedTvEnabled);
				break;
			case BLOCK_TVOD:
				listener.onResult(session.blockTvEnabled);
				break;
			// Any other service type causes neither onResult nor onFailure.
			default:
				break;
		}
	}
}
