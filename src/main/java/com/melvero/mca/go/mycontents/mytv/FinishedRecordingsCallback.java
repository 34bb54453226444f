/*
 * Receives the outcome of the trusted-device sign-in started by
 * FinishedRecordingsFragment.requestRecordings. With a ready session it fetches finished
 * recordings starting at offset page * 100 and passes the paged answer to PagedRecordingsCallback.
 * On a session error it hides loading and forwards the error to the activity if that activity is
 * itself a SessionListener.
 */
package com.melvero.mca.go.mycontents.mytv;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.catalog.PaginatedRecordingsCallback;
import com.melvero.mca.gvpclient.catalog.PvrManager;
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

/**
 * Session callback for finished recordings.
 */
final class FinishedRecordingsCallback implements SessionListener
{
    
    /**
     * The owner of the callback.
     */
	final FinishedRecordingsFragment owner;
	
	/**
	 * The page requested.
	 */
	final int page;
	
	/**
	 * Creates a new callback for the requested page.
	 */
	FinishedRecordingsCallback(FinishedRecordingsFragment owner, int page)
	{
		this.owner = owner;
		this.page = page;
	}

	@Override
	public final void onSessionError(NetworkRequestException e)
	{
		// Zeroing lastLoadTime makes the staleness check in onActivityCreated true next time, so
		// the fragment requests again.
		owner.lastLoadTime = 0;
		owner.showLoading(false);
		
		// Notify new session error
		if (owner.getActivity() != null && owner.getActivity() instanceof SessionListener)
            ((SessionListener) owner.getActivity()).onSessionError(e);
	}

	@Override
	public final void onSessionReady(GvpSession session)
	{
		final PvrManager pvrManager = PvrManager.getInstance(owner.getActivity());
		
		final PaginatedRecordingsCallback callback = new PagedRecordingsCallback(owner, page);
		
		// Page 2 starts at offset 200.
		pvrManager.fetchAllRecordings(session, PVRRecordingStateType.FINISHED, page * 100, callback);
	}

}
