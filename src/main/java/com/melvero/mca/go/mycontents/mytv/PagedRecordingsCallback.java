/*
 * Receives one page of finished recordings fetched for FinishedRecordingsFragment. On success it
 * updates lastPage from the server's total count, then either reloads everything already listed or
 * loads the new page, and chooses between list and empty state. If the first page fails while the
 * list is empty, it switches to the error layout.
 */
package com.melvero.mca.go.mycontents.mytv;

import com.melvero.mca.gvpclient.catalog.PaginatedRecordingsCallback;
import com.melvero.mca.gvpclient.catalog.PvrManager;
import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.util.List;

/**
 * Callback for paged recordings.
 */
final class PagedRecordingsCallback implements PaginatedRecordingsCallback
{
    
    /**
     * The containing fragment.
     */
	final FinishedRecordingsFragment owner;
	
	/**
	 * The created page based on the requested page.
	 */
	final int page;
	
	/**
	 * Creates a new callback.
	 */
	PagedRecordingsCallback(FinishedRecordingsFragment owner, int page)
	{
		this.owner = owner;
		this.page = page;
	}
	
	@Override
	public final void onSuccess(GVPPaginatedList<PVRRecordingSchedule> result)
	{
		// Pages hold 100 items, so lastPage is derived from result.count / 100. It is the bound
		// onRequestNextPage checks.
		owner.lastPage = (int) Math.ceil(result.count / 100);
		
		// A page at or before currentPage, when items are already listed (as after a refresh or a
		// delete), re-reads all listed items at once instead of appending. For example, 230 listed
		// items are re-read with count 230 from offset 0.
		if (page <= owner.currentPage && owner.adapter.getItemCount() > 0)
			reloadAllLoadedRecordings(owner.adapter.getItemCount());
		else
		{
			owner.loadPage(page);
			
			if (owner.adapter.getItemCount() > 0)
				owner.showRecyclerView(true);
			else
				owner.showEmptyState();
		}
	}
	
    @Override
    public final void onFailure(NetworkRequestException e)
    {
    	// Failures of later pages, or of page 0 while items are listed, leave the screen
    	// unchanged. Resetting lastLoadTime makes the next onActivityCreated request again.
    	if (page == 0 && !(owner.adapter.getItemCount() > 0))
		{
    		owner.lastLoadTime = 0;
    		owner.onErrorRetry();
		}
    }

	/**
	 * Called to reload all loaded recordings.
	 * @param pageSize number of recordings currently loaded
	 */
	private void reloadAllLoadedRecordings(int pageSize)
	{
		final PvrManager pvrManager = PvrManager.getInstance(owner.getActivity());
		List<PVRRecordingSchedule> schedules = pvrManager.getRecordings(PVRRecordingStateType.FINISHED, pageSize, 0);
		
		String logMsg = "[reloadAllLoadedRecordings] Reloading " + (schedules != null ? schedules.size() : 0) + " finished recordings";
		// A null result leaves the adapter and layouts unchanged.
		if (schedules != null)
		{
			if (schedules.size() > 0)
			{
				owner.adapter.setSchedules(schedules);
				owner.showRecyclerView(true);
			}
			else
				owner.showEmptyState();
		}
	}
}
