/*
 * Receives delete requests from RecordingsAdapter. The schedule is null when the pending position
 * was out of range.
 */
package com.melvero.mca.go.mycontents.adapters;

import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;

public interface RecordingDeleteListener
{
	void onDeleteRequested(final RecordingsAdapter adapter, final PVRRecordingSchedule schedule);
}
