/*
 * Stores one fetched tag list for the content type it was created with and notifies callbacks of
 * that type. On failure it drops only that type's list, resets the shared timing state and reports
 * the failure. UserTagCache.requestList creates it for the watched, follow and wishlist types.
 */
package com.melvero.mca.go.mycontents.cache;

import com.melvero.mca.go.mycontents.types.MyContentType;
import com.melvero.mca.gvpclient.model.UserTag;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.util.ArrayList;
import java.util.List;

final class TypedListCallback extends GvpRequestListener {
	final UserTagCache cache;
	final MyContentType type;
	
	TypedListCallback(UserTagCache cache, MyContentType type) {
		this.cache = cache;
		this.type = type;
	}
	
	@Override
	public void onSuccess(Object object) {
		GVPPaginatedList list = (GVPPaginatedList) object;
		
		if (list != null) {
			List<UserTag> userTags = list.list;
			
			// TRANSACTIONAL has no case here, so for that type no cached list changes, yet
			// listeners are still notified below.
			switch(type) {
				case WATCHED:
					if (UserTagCache.watchedTags == null) {
						UserTagCache.watchedTags = new ArrayList<UserTag>();
					} else {
						UserTagCache.watchedTags.clear();
					}
					UserTagCache.watchedTags.addAll(userTags);
					break;
				case FOLLOW:
					if (UserTagCache.followTags == null) {
						UserTagCache.followTags = new ArrayList<UserTag>();
					} else {
						UserTagCache.followTags.clear();
					}
					UserTagCache.followTags.addAll(userTags);
					break;
				case WISHLIST:
					if (UserTagCache.wishlistTags == null) {
						UserTagCache.wishlistTags = new ArrayList<UserTag>();
					} else {
						UserTagCache.wishlistTags.clear();
					}
					UserTagCache.wishlistTags.addAll(userTags);
					break;
			}
			
			// Listeners receive the response's own list, not the cached copy, so a later
			// removeFromList on the cache does not alter what they were given.
			cache.notifyListLoaded(type, userTags);
		}
	}
	
	@Override
	public void onFailure(NetworkRequestException error) {
		switch(type) {
			case WATCHED:
				UserTagCache.watchedTags = null;
				break;
			case FOLLOW:
				UserTagCache.followTags = null;
				break;
			case WISHLIST:
				UserTagCache.wishlistTags = null;
				break;
		}
		
		UserTagCache.resetState();
		cache.notifyListFailed(type);
	}
}
