/*
 * Response listener for the user request: on success it casts the response to User, stores it in
 * the static UserManager.user field and notifies each non-null queued listener; on failure it
 * passes the exception to them instead, leaving any stored user unchanged.
 */
package com.melvero.mca.go.cache;

import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

final class UserManagerResponseCallback extends GvpRequestListener {
	
	final UserManager manager;
		
	UserManagerResponseCallback(final UserManager instance) {
		manager = instance;
	}
	
	@Override
	public final void onSuccess(@SuppressWarnings("rawtypes") final Object response) {
		// save data to cache
		final User r = (User) response;
				
		UserManager.user = r;
		manager.notifySuccessListeners();
	}
	
	@Override
	public final void onFailure(final NetworkRequestException exception) {
		UserManager.notifyOnFailureListeners(manager, exception);
	}
}
