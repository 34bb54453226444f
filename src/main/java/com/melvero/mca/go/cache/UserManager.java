/*
 * Holds the signed-in user in a static field and loads it on demand through a single instance
 * built from the application context. Callers needing the user are queued in listeners; the first
 * one while no fetch is pending starts a trusted-device sign-in, and the session and response
 * callbacks store the user and notify every queued listener before the queue is reset. Small
 * setters adjust fields of the cached user in place.
 */
package com.melvero.mca.go.cache;

import android.content.Context;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.PinStatus;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.type.PinType;
import com.melvero.mca.gvpclient.request.user.GetUserRequest;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;
import com.melvero.mca.go.cache.listener.UserCallback;

import java.util.ArrayList;
import java.util.List;

public class UserManager {
	
	private Context appContext;
	private static UserManager instance;
	
	static String logTag = "l";
	
	public static User user;
	
	ArrayList<UserCallback> listeners;
	/**
	 * Static, unlike listeners; true from the first queued request until clearPendingListeners
	 * runs.
	 */
	private static boolean userFetchPending;
		
	private UserManager(final Context context) {
		// Keeps only the application context, so the singleton does not hold on to the caller's
		// context.
		appContext = context.getApplicationContext();
		listeners = new ArrayList<>();
		// Building the instance also drops any user already cached in the static field.
		user = null;
	}
	
	/**
	 * A null context before the instance exists returns null; once it exists the context argument
	 * is ignored.
	 */
	public static UserManager getInstance(final Context context) {
		if (instance == null) {
			if (context != null) {
				instance = new UserManager(context);
			}
		}
		return instance;
	}
	
	public static void clearUser() {
		user = null;
	}
	
	public final void getUser(final UserCallback listener) {
		// A cached user is returned synchronously; otherwise the listener waits for the shared
		// fetch.
		if (user == null) {
			addUserListener(listener);
		} else {
			listener.onUserLoaded(user);
		}
	}
	
	public final void addUserListener(final UserCallback listener) {
		listeners.add(listener);
		requestUserIfIdle();
	}
	
	private void requestUserIfIdle() {
		if (!userFetchPending) {
			userFetchPending = true;
			requestUser();
		}
	}
		
	private void requestUser() {
		GVPClient.signInTrustedDevice(appContext, new UserManagerRefreshCallback(this));
	}
	
	final void clearPendingListeners() {
		userFetchPending = false;
		listeners.clear();
		listeners = new ArrayList<>();
	}
	
	final void notifySuccessListeners() {
		for (final UserCallback listener : listeners) {
			String logPrefix = "[notifyOnSuccessListeners]: ";
			String logMsg = "["+listener+"]";
			
			if (listener != null) {
				listener.onUserLoaded(user);
			}
		}
		clearPendingListeners();
	}
	
	static void notifyOnFailureListeners(final UserManager instance, final NetworkRequestException exception) {
		// Each non-null listener receives the same exception; the queue is then cleared so another
		// fetch can start.
		for (final UserCallback listener : instance.listeners) {
			String logPrefix = "[notifyOnFailureListeners]: ";
			String logMsg = "["+listener+"]";
			
			if (listener != null) {
				logMsg = logPrefix+listener;
				listener.onError(exception);
			}
		}
		instance.clearPendingListeners();
	}
	
	public static void updatePinStatus(boolean newValue, PinType pinType) {
		String logPrefix = "[updatePinStatus]: ";
		String logMsg = "pinType["+String.valueOf(pinType)+"] value["+newValue+"]";
		if (user==null) {
			return;
		}
		List<PinStatus> newData = new ArrayList<PinStatus>();
		// Enables or disables each pin entry whose type matches pinType, and enabling also clears
		// firstUse; the list is rebuilt with the same entries in the same order.
		for (PinStatus p : user.pinStatus) {
			if (p.type == pinType.value()) {
				p.isEnabled = newValue;
				if (newValue) {
					p.firstUse = false;
				}
			}
			newData.add(p);
		}
		user.pinStatus = newData;
	}
	
	public static void setMinimumAgeRating(int rating) {
		if (user==null) {
			return;
		}
		user.minimumAgeRating = rating;
	}
	
	static void handleSession(final UserManager instance, final GvpSession session) {
    	// Anonymous sessions resolve with a null user, so getUser starts a new fetch on its next
    	// call.
    	if (session.isAnonymousSession()) {
    		user = null;
    		instance.notifySuccessListeners();
    		return;
    	}
    	
		GVPClient.executeRequestWithListener(new GetUserRequest(session), new UserManagerResponseCallback(instance));
    }
}
