/*
 * Caches the user's rights and subscriptions for one hour of server time and passes results to
 * registered listeners. Each public load call registers its listener, then either answers from the
 * cache or starts a load. With a session the load goes straight to GetUserRightsRequest; without
 * one a trusted-device sign-in runs first and UserRightsListener continues from there.
 * UserRightsRequestCallback fills the lists and notifies every registered listener. Listeners stay
 * registered until removeListener or reset.
 */
package com.melvero.mca.gvpclient.catalog;

import android.content.Context;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.callback.UserDataListener;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.request2.BaseRequest;
import com.melvero.mca.gvpclient.request.user.GetUserRightsRequest;

import java.util.ArrayList;
import java.util.List;

public class UserRightsCache {

	static String TAG = "az";
	/**
	 * 3600, added to lastLoadTime and compared with GvpConfiguration.getServerTime() values.
	 */
	private static final int HOUR = 60 * 60;

	/** user Subscriptions (null if unknown) */
	static List<Subscription> subscriptions;
	/**
	 * Server time at which the last load was triggered, not when it finished.
	 */
	private static long lastLoadTime;

	/** user Rights (null if unknown) */
	static List<UserRight> userRights;

	/**
	 * True from sending GetUserRightsRequest until its callback runs, so that calls made meanwhile
	 * do not start a second request.
	 */
	static boolean loading;

	/** collection of current listeners */
	static ArrayList<UserDataListener> listeners;

	public static void reset() {
		subscriptions = null;
		userRights = null;
		lastLoadTime = 0;
		loading = false;
		listeners = null;
	}
	
	/** Delivers the cached User Rights, or requests them again when they are outdated or forceUpdate is set. */
	public static void refreshUserRights(Context context, UserDataListener listener, boolean forceUpdate) {
		dispatchUserRights(null, context, listener, forceUpdate);
	}

	/** Retrieves from the current context or loads current User Rights */
	public static void loadUserRights(Context context, UserDataListener listener) {	
		dispatchUserRights(null, context, listener, false);
	}
	
	public static void loadUserRightsForUser(GvpSession session, UserDataListener listener) {
		dispatchUserRights(session, null, listener, false);
	}
	
	/** Remove listener from listeners list after previous use */
	public static void removeListener(UserDataListener listener){
		if (UserRightsCache.listeners != null) {
			UserRightsCache.listeners.remove(listener);
		}
	}
	
	/**
	 * Answers from the cache only when both lists exist, forceUpdate is false and less than HOUR
	 * has passed. Example: lastLoadTime 1000 and server time 4500 gives cached data, since 4500 <
	 * 4600; at 4600 a load starts. Because the listener was registered first, it also gets later
	 * notifications. lastLoadTime is reset even while a load is already running; that running load
	 * will notify the new listener.
	 */
	private static void dispatchUserRights(GvpSession session, Context context, UserDataListener listener, boolean forceUpdate) {
		addListener(listener);

		long serverTime = GvpConfiguration.getServerTime();
		if (subscriptions != null && userRights != null && serverTime < (UserRightsCache.lastLoadTime + HOUR) && !forceUpdate) {
			if (listener != null) {
				listener.onSubscriptions(UserRightsCache.subscriptions);
				listener.onUserRights(UserRightsCache.userRights);
			}
		} else {
			UserRightsCache.lastLoadTime = serverTime;
			if (!loading) {
				fetchUserRightsForContext(session, context);
			}
		}
	}

	private static void fetchUserRightsForContext(GvpSession session, Context context) {
		if (session!=null) {
			requestUserRights(session);
		} else {
			GVPClient.signInTrustedDevice(context, new UserRightsListener());
		}
	}

	/**
	 * Triggers request for {@link GetUserRightsRequest}.
	 *
	 * @param session the active GVP session
	 */
	static void requestUserRights(GvpSession session) {		
		// Anonymous sessions get empty lists at once without a request, and loading is never set
		// for them.
		if(session.isAnonymousSession()) {
			userRights = new ArrayList<UserRight>();
			subscriptions = new ArrayList<Subscription>();
			notifyListeners(userRights, subscriptions);
		} else {			
			loading = true;
			int limit = BaseRequest.getDefaultLimit();
			GetUserRightsRequest request = new GetUserRightsRequest(session, limit);
			GVPClient.executePaginated(request, 0, true, new UserRightsRequestCallback());
		}
	}
	
	private static void addListener(UserDataListener listener) {
		// a null listener would break the notification of the others
		if (listener == null) {
			return;
		}
		if (listeners == null) {
			listeners = new ArrayList<UserDataListener>();
		}
		listeners.add(listener);
	}

	static void notifyListeners(List<UserRight> userRights, List<Subscription> subscriptions) {
		if (listeners == null || listeners.isEmpty()) return;
		// Iterating over a copy lets a listener call removeListener from its callback without
		// breaking the loop.
		for (UserDataListener listener : new ArrayList<UserDataListener>(listeners)) {
			listener.onSubscriptions(subscriptions);
			listener.onUserRights(userRights);
		}
	}

}
