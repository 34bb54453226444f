package com.melvero.mca.gvpclient.catalog;

import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType;
import com.melvero.mca.gvpclient.async.Task;

/**
 * Inserts fetched recordings data into the local db
 * 
 */
final class RecordingsInsertTask extends Task {

	final RecordingsFetchCallback parent;
	final GVPPaginatedList<PVRRecordingSchedule> list;

	RecordingsInsertTask(final RecordingsFetchCallback rf, final GVPPaginatedList<PVRRecordingSchedule> f) {
		parent = rf;
		list = f;
	}

	@Override
	public final Object run() {
		return insertRecordings();
	}

	/**
	 * @return true when scheduled or running recordings were saved: NotifyListener then reports
	 * TEMPORARY_ON (listeners touch views, so they are notified on the main thread, not here)
	 */
	private Boolean insertRecordings() {
		// Clear the changed state flags for the given PVRRecordingStateType.
		PvrManager.resetActiveState(parent.owner, parent.state);

		String startMsg = "[executeGetAllRecordingsRequest.onGvpRequestSuccess] state[" + parent.state + "]start inserting items";

		// Insert the fetched recordings
		if (PvrManager.saveRecordings(parent.owner, list.list)) {
			if(parent.state == PVRRecordingStateType.SCHEDULED || parent.state == PVRRecordingStateType.RUNNING){
				return true;
			}
		}

		String endMsg = "[executeGetAllRecordingsRequest.onGvpRequestSuccess] state[" + parent.state + "] end inserting items";

		return false;
	}
}
