/*
 * Loads the current user and, through UserTypeUserCallback, requests the subscriptions for that
 * user's type, reporting them to the given SubscriptionListener.
 */
package com.melvero.mca.go.externallink;

import android.content.Context;

import com.melvero.mca.go.cache.UserManager;
import com.melvero.mca.go.cache.listener.UserCallback;
import com.melvero.mca.go.externallink.callback.SubscriptionListener;

public class UserTypeLoader {
	static final String TAG = "a";

	public static void loadUserType(final Context context, SubscriptionListener listener) {
		if (context != null) {
			final UserCallback userLoadCallback = new UserTypeUserCallback(listener);

			UserManager.getInstance(context).addUserListener(userLoadCallback);
		}
	}
}
