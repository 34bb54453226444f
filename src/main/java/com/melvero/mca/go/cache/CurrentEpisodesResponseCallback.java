package com.melvero.mca.go.cache;

import com.melvero.mca.gvpclient.model.CurrentEpisode;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the current-episodes result and releases every queued listener, on success or failure.
 */
final class CurrentEpisodesResponseCallback extends GvpRequestListener {			
    /**
     * this is the timestamp from when the request was issued so we 
     * know how old the data is when it's saved
     */
    @SuppressWarnings("hiding")
	final long timestamp;
    
    CurrentEpisodesResponseCallback(final long timestamp) {
    	this.timestamp = timestamp;
    }
    
	/**
	 * @param response success response - saves data to cache
	 * and notifies all call-backs to indicate retrieval was successful
	 */
	@Override
	public final void onSuccess(@SuppressWarnings("rawtypes") final Object response) {
		// save data to cache
		final List<CurrentEpisode> list = (List<CurrentEpisode>) response;
		UserCache.currentEpisodesTimestamp = timestamp;
		// A new list is built so a null response still leaves a non-null empty cache.
		UserCache.currentEpisodes = new ArrayList<>();
		if (list != null) {
			UserCache.currentEpisodes.addAll(list);
		}
        
        // update & notify on success
        UserCache.notifyOnSuccessCurrentEpisodes();
	}
	
	@Override
	public final void onFailure(final NetworkRequestException exception) {
		// On failure the stamp is left unchanged, so the next call refetches.
		UserCache.currentEpisodes = null;
		UserCache.notifyOnFailureListeners();
	}
}
