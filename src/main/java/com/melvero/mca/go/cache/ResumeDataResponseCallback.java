/*
 * Handles the paginated resume-data response by rebuilding UserCache.resumeData as a
 * LongSparseArray keyed by movieId, recording the request-time timestamp, and handing that map to
 * the listener; on failure the cache is untouched and the listener only receives onComplete.
 */
package com.melvero.mca.go.cache;

import android.util.LongSparseArray;

import com.melvero.mca.gvpclient.model.ResumeData;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;
import com.melvero.mca.go.cache.listener.ResumeDataCallback;

final class ResumeDataResponseCallback extends GvpRequestListener {
	
	final ResumeDataCallback listener;
	final long timestamp;
		
	ResumeDataResponseCallback(final ResumeDataCallback listener, final long timestamp) {
		this.listener = listener;
		this.timestamp = timestamp;
	}
	
	@Override
	public final void onSuccess(@SuppressWarnings("rawtypes") final Object response) {
		// save data to cache
		final GVPPaginatedList<ResumeData> list = (GVPPaginatedList<ResumeData>) response;
				
		UserCache.resumeDataTimestamp = timestamp;
		UserCache.resumeData = new LongSparseArray<ResumeData>();
		// A null response, null list or empty list leaves an empty map rather than null; entries
		// are keyed by movieId, so when two share an id the later one in the list replaces the
		// earlier.
		if (list != null && list.list != null && !list.list.isEmpty()) {
			for (final ResumeData rd : list.list) {
				UserCache.resumeData.put(rd.movieId, rd);
			}
		}
		
		if (listener != null) {
			listener.onResumeDataLoaded(UserCache.resumeData);
		}
	}
	
	@Override
	public final void onFailure(final NetworkRequestException exception) {
		if (listener != null) {
			listener.onComplete();
		}
	}
}
