/*
 * Process-wide cache of the user's watched, followed, wishlist and rented-item lists, shared with
 * the callback classes through static fields. Registered MyContentCallback objects are held weakly
 * and keyed by hash code. Registering triggers checkTimestamp, which either replays a recent
 * cached list or starts a single timestamp request that leads through CacheRequestCallback and
 * ReloadCallback to a refetch. Results and failures return through notifyListLoaded and
 * notifyListFailed, which reach only callbacks whose content type matches.
 */
package com.melvero.mca.go.mycontents.cache;

import android.content.Context;
import android.util.SparseArray;

import com.melvero.mca.go.mycontents.callbacks.MyContentCallback;
import com.melvero.mca.go.mycontents.types.MyContentType;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.SimpleItem;
import com.melvero.mca.gvpclient.model.UserTag;
import com.melvero.mca.gvpclient.model.type.MovieType;
import com.melvero.mca.gvpclient.model.type.TagType;
import com.melvero.mca.gvpclient.request.user.GetUserTagsRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class UserTagCache {
	
	static final String		TAG	= "a";
	
	private static UserTagCache instance;
	
	/**
	 * Weak references let callback owners be collected without unregistering. Cleared entries stay
	 * in the array and are skipped when notifying.
	 */
	private SparseArray<WeakReference<MyContentCallback>> callbacks;
	
	/**
	 * Both values are -1 until a check succeeds and go back to -1 through resetState. Because
	 * lastCheckTime is in seconds, -1 always counts as stale.
	 */
	static long serverTimestamp = -1;
	static long lastCheckTime = -1;
	/**
	 * Limits checkTimestamp to one timestamp request at a time. It is cleared by every
	 * CacheRequestCallback outcome, by resetState, and when the last callback unregisters.
	 */
	static boolean requestPending;
	
	static List<UserTag> watchedTags;
	static List<UserTag> followTags;
	static List<UserTag> wishlistTags;
	static List<SimpleItem> transactionalItems;
	
	public Context context;

	private UserTagCache(Context context) {
		// The application context is kept so that the long-lived singleton does not hold on to a
		// shorter-lived context.
		this.context = context.getApplicationContext();
		callbacks = new SparseArray<WeakReference<MyContentCallback>>();
	}

	public static UserTagCache getInstance(Context context) {
		// A null context before first creation returns null, and once the instance exists the
		// argument is ignored.
		if (instance == null && context != null) {
            instance = new UserTagCache(context);
        }
		
		return instance;
	}

	public final int registerCallback(MyContentCallback callback) {
		// Callbacks with equal hash codes share one key, so the later registration replaces the
		// earlier one.
		int key = callback.hashCode();
		callbacks.put(key, new WeakReference<MyContentCallback>(callback));
		checkTimestamp(callback);
		
		return key;
	}
	
	public final void unregisterCallback(int key) {
		callbacks.remove(key);
		
		if (callbacks.size() == 0) {
			requestPending = false;
		}
	}
	
	final void notifyListLoaded(MyContentType type, List list) {
		for (int i = 0; i < callbacks.size(); i++) {
			WeakReference<MyContentCallback> callback = callbacks.valueAt(i);

			if (callback.get() != null && list != null && callback.get().getContentType() == type) {
				callback.get().onItemsLoaded(type, list);
			}
		}
	}
	
	public final void notifyTypeChanged(MyContentType type) {
		for (int i = 0; i < callbacks.size(); i++) {
			WeakReference<MyContentCallback> callback = callbacks.valueAt(i);

			if (callback.get() != null && callback.get().getContentType() == type) {
				callback.get().onSectionLoaded(type);
			}
		}
	}
	
	final void notifyListFailed(MyContentType type) {
		for (int i = 0; i < callbacks.size(); i++) {
			WeakReference<MyContentCallback> callback = callbacks.valueAt(i);

			if (callback.get() != null && callback.get().getContentType() == type) {
				callback.get().setContentType(type);
			}
		}
	}
	
	public final synchronized void checkTimestamp(MyContentCallback callback) {
		if (callback == null) return;
		
		MyContentType type = callback.getContentType();
		// Example: with lastCheckTime 1000, a current time of 1200 and a non-empty list, the list
		// is delivered at once. At 1300 or later a request starts unless one is already pending,
		// and this callback is then served by the replay or reload.
		List list = getListForType(type);
		
		// The cached list is reused if it is not empty and was checked less than 300 seconds ago
		if (((System.currentTimeMillis() / 1000) - lastCheckTime >= 300) || list == null || list.isEmpty()) {
			if (!requestPending) {
				requestPending = true;
				GVPClient.requestWithTimeout(context, new CacheRequestCallback(this), serverTimestamp);
			}

		} else {
			callback.onItemsLoaded(type, list);
		}
	}
	
	public static List getListForType(MyContentType type) {
		switch (type) {
		case WATCHED:
			return watchedTags;
		case FOLLOW:
			return followTags;
		case WISHLIST:
			return wishlistTags;
		case TRANSACTIONAL:
			return transactionalItems;
		default:
			return null;
		}
	}
	
	public final void refreshList(MyContentType type, GvpSession session) {
		// Matching listeners get onSectionLoaded before the request is queued. For TRANSACTIONAL
		// this notification is the only step.
		notifyTypeChanged(type);
		
		switch (type) {
		case WATCHED:
			requestList(type, session, new TagType[] {TagType.WATCHED, TagType.COMPLETED}, new MovieType[] {MovieType.MOVIE, MovieType.EPISODE});
			break;
		case FOLLOW:
			requestList(type, session, new TagType[] {TagType.FOLLOW}, new MovieType[] {MovieType.SERIES});
			break;
		case WISHLIST:
			requestList(type, session, new TagType[] {TagType.FAVORITE}, new MovieType[] {MovieType.MOVIE});
			break;
		default:
			break;
		}
	}
	
	public static void removeFromList(MyContentType type, UserTag tag) {
		switch (type) {
			// The matching list must already have been loaded. TRANSACTIONAL is ignored.
			case WATCHED: watchedTags.remove(tag); break;
			case FOLLOW: followTags.remove(tag); break;
			case WISHLIST: wishlistTags.remove(tag); break;
		}
	}
	
	private void requestList(MyContentType type, GvpSession session, TagType[] tagTypes, MovieType[] movieTypes) {
		GVPClient.executePaginated(new GetUserTagsRequest(session, tagTypes, movieTypes), -1, true, new TypedListCallback(this, type));
	}

	public static void resetState() {
		serverTimestamp = -1;
		lastCheckTime = -1;
		requestPending = false;
	}
}
