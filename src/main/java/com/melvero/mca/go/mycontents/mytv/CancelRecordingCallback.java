/*
 * Handles the server answer to deleting a finished recording, started from
 * FinishedRecordingsFragment.onDeleteRequested. On success it removes the schedule from the
 * adapter if it is still listed, then asks the fragment to fetch again from the page that held it.
 * On failure it rebinds the row, hides loading and shows an OK dialog with the error message.
 */
package com.melvero.mca.go.mycontents.mytv;

import android.support.v7.widget.RecyclerView;

import com.melvero.mca.go.common.dialog.DialogHelper;
import com.melvero.mca.go.mycontents.adapters.RecordingsAdapter;
import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.util.List;

import pe.movistar.go.R;

/**
 * Callback for cancel recording operation.
 */
final class CancelRecordingCallback extends GvpRequestListener
{
    
    /**
     * The owner of the callback.
     */
	final FinishedRecordingsFragment owner;
	
	/**
	 * The adapter.
	 */
	final RecordingsAdapter adapter;
	
	/**
	 * The target schedule.
	 */
	final PVRRecordingSchedule schedule;
	
	/**
	 * Creates a new callback for the given adapter and schedule.
	 */
	CancelRecordingCallback(FinishedRecordingsFragment owner, RecordingsAdapter adapter, PVRRecordingSchedule schedule)
	{
	    this.owner = owner;
		this.adapter = adapter;
		this.schedule = schedule;
	}
	
	@SuppressWarnings("unchecked")
    @Override
	public final void onSuccess(Object result)
	{
		super.onSuccess((List) result);
		
		RecordingsAdapter adapter = this.adapter;
		// positionOf gives -1 when the schedule is no longer listed. In that case only the refetch
		// below runs.
		final int pos = adapter.positionOf(schedule);
		if (pos > -1)
		{
			if (pos > -1 && pos < adapter.schedules.size())
			{
				adapter.schedules.remove(pos);
				adapter.notifyItemRemoved(pos);
			}
			adapter.clearDeleted(pos);
		}
		// pos / 100 is integer division with a 100-item page size, so pos 250 gives page 2 and pos
		// -1 gives page 0.
		int page = (int) Math.ceil(pos / 100);
		owner.requestRecordings(page);
	}

	
    @Override
    public final void onFailure(NetworkRequestException e)
    {
	    super.onFailure(e);
	    
    	RecordingsAdapter adapter = this.adapter;
    	final int pos = adapter.positionOf(schedule);
    	
	    adapter.clearDeleted(pos);
    	if (pos > -1)
    	{
    		// pendingPosition is reset to NO_POSITION before rebinding. Only the affected row is
    		// rebound when it was found; otherwise the whole list is rebound.
    		adapter.pendingPosition = RecyclerView.NO_POSITION;
    		adapter.notifyItemChanged(pos);
    	}
    	else
    	{
    		adapter.pendingPosition = RecyclerView.NO_POSITION;
    		adapter.notifyDataSetChanged();
    	}
    	
    	owner.showLoading(false);
    	DialogHelper.showOkDialog(owner.getActivity(), R.string.mytv_error_text, e.getMessage(), true);
    }
	
}
