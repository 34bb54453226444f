/*
 * Links the trusted-device sign-in that requestSearch starts to the search itself. It holds the
 * search arguments until a session exists, then hands them to startSearch, or passes a sign-in
 * error to the fragment's forwardError.
 */
package com.melvero.mca.go.search.results;

import com.melvero.mca.go.search.SearchMode;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

final class SearchRequestCallback implements SessionListener {
	
	final SearchBaseFragment fragment;
	final String query;
	final long orderById;
	final String searchField;
	final boolean userOfferSelected;
	final SearchMode searchMode;
	
	SearchRequestCallback(final SearchBaseFragment fragment, final String queryExecute, final long orderById, final String searchField, final boolean userOfferSelected, final SearchMode searchMode) {
		this.fragment = fragment;
		this.query = queryExecute;
		this.orderById = orderById;
		this.searchField = searchField;
		this.userOfferSelected = userOfferSelected;
		this.searchMode = searchMode;
	}
	
	@Override
	public final void onSessionError(NetworkRequestException exception) {
		fragment.forwardError(exception);
	}

	@Override
	public final void onSessionReady(GvpSession session) {
		// startSearch cancels pending requests, resolves the order string and loads the user,
		// which leads to the count and result requests.
		fragment.startSearch(session,query, orderById, searchField, userOfferSelected, searchMode);
	}
}
