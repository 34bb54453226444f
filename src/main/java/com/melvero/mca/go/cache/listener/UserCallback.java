/*
 * Receives the result of a user load: either the loaded user, or the network request exception
 * when the load fails.
 */
package com.melvero.mca.go.cache.listener;

import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

public interface UserCallback {

    public void onUserLoaded(User user);

    public void onError(NetworkRequestException e);
}
