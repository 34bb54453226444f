/*
 * Listens for the result of a recordings request and updates the owning fragment: a failure
 * restores the list and shows an error dialog, and a success shows either the schedules or the
 * empty state.
 */
package com.melvero.mca.go.mycontents.mytv;

import com.melvero.mca.go.common.dialog.DialogHelper;
import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.util.ArrayList;

final class ListRequestCallback extends GvpRequestListener {
	
	/** This class' dad. */
	final FutureRecordingsFragment owner;
	
	ListRequestCallback(FutureRecordingsFragment fragment) {
		this.owner = fragment;
	}
	
	@Override
	public final void onFailure(NetworkRequestException exception) {
		this.owner.showRecyclerView(true);
		DialogHelper.showErrorDialog(this.owner.getActivity(), exception);
		
	}
	
	@Override
	public final void onSuccess(Object result) {
		// The result object is ignored; the list shown comes from the fragment's own
		// getValidSchedules.
		ArrayList<PVRRecordingSchedule> list = this.owner.getValidSchedules();
		if(list.isEmpty()) {
			this.owner.showEmptyState();
		}else if(!list.isEmpty()) {
			this.owner.showSchedules(list);
			
		}
	}
}
