/*
 * Receives the user that startSearch asks UserManager for. It passes that user, with the arguments
 * startSearch captured, to fetchTotalCountAndResults, so the search goes on whether or not the
 * user loads.
 */
package com.melvero.mca.go.search.results;

import com.melvero.mca.go.cache.listener.UserCallback;
import com.melvero.mca.go.search.SearchMode;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

final class UserRequestCallback implements UserCallback {

	final SearchBaseFragment fragment;
	final GvpSession session;
	final String query;
	final String orderBy;
	final String searchField;
	final boolean userOfferSelected;
	final SearchMode searchMode;
	
	UserRequestCallback(final SearchBaseFragment fragment, final GvpSession session, final String query, final String orderBy, final String searchField, final boolean userOfferSelected, final SearchMode searchMode) {
		this.fragment = fragment;
		this.session = session;
		this.query = query;
		this.orderBy = orderBy;
		this.searchField = searchField;
		this.userOfferSelected = userOfferSelected;
		this.searchMode = searchMode;
	}
	
	/**
	 * A failed load becomes a null user. The requests then use userId -1 and an empty searchUx,
	 * and no subscription filter applies because canFilterSubscriptions is false for null.
	 */
	@Override
	public final void onError(NetworkRequestException exception) {
		// Now get the total count and then the results
		fragment.fetchTotalCountAndResults(session, query, orderBy, searchField, userOfferSelected, searchMode, null);
	}

	@Override
	public final void onUserLoaded(User user) {
		// Now get the total count and then the results
		fragment.fetchTotalCountAndResults(session, query, orderBy, searchField, userOfferSelected, searchMode, user);
	}
}
