/*
 * Continues a related-contents load once the user lookup ends, carrying the genre and content pid
 * chosen by the presenter.
 */
package com.melvero.mca.go.f.e.related;

import com.melvero.mca.go.cache.listener.UserCallback;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

final class RelatedContentsUserCallback implements UserCallback {
	final RelatedContentsPresenter presenter;
	final String genre;
	final String contentPid;

	RelatedContentsUserCallback(RelatedContentsPresenter presenter, String genre, String contentPid) {
		this.presenter = presenter;
		this.genre = genre;
		this.contentPid = contentPid;
	}

	@Override
	public final void onError(NetworkRequestException e) {
		// A failed user lookup does not stop the load; requestContents runs without user data.
		presenter.requestContents(genre, contentPid, null);
	}

	@Override
	public final void onUserLoaded(User user) {
		presenter.requestContents(genre, contentPid, user);
	}
}
