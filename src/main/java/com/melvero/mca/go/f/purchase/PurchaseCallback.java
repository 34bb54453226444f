/*
 * Starts the purchase chain once a session is available. It requests payment methods for the
 * dialog's season id and passes the result to EpisodePaymentCallback with the same session. A
 * session error ends the flow with the dialog's generic error.
 */
package com.melvero.mca.go.f.purchase;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.model.itaas.ItaasSeason;
import com.melvero.mca.gvpclient.purchase.GetPaymentMethodsRequest;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

final class PurchaseCallback implements SessionListener {
	final PurchaseDialog2 dialog;
	
	PurchaseCallback(PurchaseDialog2 dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onSessionError(NetworkRequestException error) {
		this.dialog.showGenericError();
	}

	@Override
	public final void onSessionReady(GvpSession session) {
		// loadPricing sets season before signing in and stops early on a null season, so season is
		// set by the time this runs.
		long seasonId = ((ItaasSeason) dialog.season).id;
		GetPaymentMethodsRequest req = new GetPaymentMethodsRequest(session, seasonId);
		GVPClient.executeRequestWithListener(req, new EpisodePaymentCallback(dialog, session));
	}
}
