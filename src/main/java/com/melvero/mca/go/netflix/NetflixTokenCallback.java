/*
 * Handles the token request result. A NetflixCreditCard payment method opens the original URL or
 * its fallback, any other method opens the partner URL built from the token, and a null token or a
 * failure shows the default error.
 */
package com.melvero.mca.go.netflix;

import android.content.Context;

import com.melvero.mca.gvpclient.model.NetflixToken;
import com.melvero.mca.gvpclient.model.type.CatalogItemType;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

final class NetflixTokenCallback extends GvpRequestListener{

	final Context context;
	final String url;
	final CatalogItemType type;

	NetflixTokenCallback(Context context, String url, CatalogItemType type) {
		this.context = context;
		this.url = url;
		this.type = type;
	}

	@Override
	public final void onSuccess(Object data) {
		NetflixToken netflixToken = (NetflixToken) data;

		if (netflixToken != null) {
			if (netflixToken.methodOfPayment.equals("NetflixCreditCard")) {
				NetflixUrls.openNetflixUrlOrFallback(context, url, type);
			} else {
				NetflixUrls.openNetflixToken(context, netflixToken.token);
			}
		} else {
			NetflixUrls.showDefaultError();
		}
		// Cleared on every path so that openNetflixUrl, which returns early while this flag is
		// set, can start again.
		NetflixUrls.openInProgress = false;
	}

	@Override
	public final void onFailure(NetworkRequestException error) {
		NetflixUrls.showDefaultError();
		NetflixUrls.openInProgress = false;
	}
}
