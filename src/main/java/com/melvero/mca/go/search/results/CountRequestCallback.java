/*
 * Carries a search forward once the count request answers. On success it stores the reported total
 * in the fragment's totalCount. On success or failure alike it then calls fetchSearchResults with
 * the same arguments, so a failed count never stops the result request.
 */
package com.melvero.mca.go.search.results;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GvpRequest;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;
import com.melvero.mca.go.search.SearchMode;

final class CountRequestCallback extends GvpRequestListener {

	final SearchBaseFragment fragment;
	final GvpRequest request;
	final GvpSession session;
	final String query;
	final String orderBy;
	final String searchField;
	final boolean userOfferSelected;
	final SearchMode searchMode;
	final User user;
	
	CountRequestCallback(final SearchBaseFragment fragment, final GvpRequest countRequest, final GvpSession session, final String query, final String orderBy, 
				final String searchField, final boolean userOfferSelected, final SearchMode searchMode, final User user) {
		this.fragment = fragment;
		this.request = countRequest;
		this.session = session;
		this.query = query;
		this.orderBy = orderBy;
		this.searchField = searchField;
		this.userOfferSelected = userOfferSelected;
		this.searchMode = searchMode;
		this.user = user;
	}
	
	@Override
	public final void onSuccess(Object responseObject) {
		GVPPaginatedList response = (GVPPaginatedList) responseObject;
		// A null response leaves totalCount at -1, the value executeSearch set, so isEndReached
		// stays false for any non-negative size.
		if (response != null) {
			fragment.totalCount = response.count;                    	
		}
		fragment.fetchSearchResults(session, query, orderBy, userOfferSelected, searchMode, user);
	}

	@Override
	public final void onFailure(NetworkRequestException exception) {
		// The failure is not reported and totalCount stays -1, so results load as if no count had
		// been asked for.
		fragment.fetchSearchResults(session, query, orderBy, userOfferSelected, searchMode, user);
	}
}
