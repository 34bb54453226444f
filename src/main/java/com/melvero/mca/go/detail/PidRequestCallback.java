/*
 * Resolves a content PID lookup for the VOD detail fragment. The pid of the first returned item is
 * passed to loadMovie, while a missing or empty result, or a network failure, shows the page
 * error.
 */
package com.melvero.mca.go.detail;

import com.melvero.mca.gvpclient.model.itaas.ItaasItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

final class PidRequestCallback extends GvpRequestListener {
	
	
	//region Constructors
	
	PidRequestCallback(VodDetailFragment fragment) {
		this.fragment = fragment;
	}

	//endregion
	
	//region GvpRequestListener
	
	@SuppressWarnings("unchecked")
	@Override
	public final void onSuccess(Object response) {
		GVPPaginatedList<ItaasItem> pidList = (GVPPaginatedList<ItaasItem>) response;
		// A detached fragment has no activity, so the result is dropped without touching the UI.
		if (null == fragment.getActivity()) {
			return;
		}
		
		if (null == pidList || null == pidList.list || pidList.list.isEmpty()) {
			fragment.showPageError();
		}
		else {
			// Only the first entry is used; any further entries are ignored.
			String movie_pid = pidList.list.get(0).pid;
			fragment.loadMovie(movie_pid);
		}
	}

	@Override
	public final void onFailure(NetworkRequestException exception) {
		fragment.showPageError();
	}
	
	//endregion
	
	
	/** Main fragment access. */
	final VodDetailFragment fragment;
}
