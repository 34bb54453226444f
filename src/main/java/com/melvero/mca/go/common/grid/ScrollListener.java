/*
 * Drives paging for a grid. Each scroll asks the fragment for the next page once the last item is
 * visible and no request is in flight, and a stop reports the visible range to onScrollIdle.
 */
package com.melvero.mca.go.common.grid;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

final class ScrollListener extends RecyclerView.OnScrollListener
{
	final GridFragment	fragment;
	
	/**
	 * Item count when the last load was triggered; -1 until then.
	 */
	int lastItemCount = -1;

	ScrollListener(GridFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onScrolled(RecyclerView recyclerView, int dx, int dy) 
	{
		GridLayoutManager mLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
		int visibleItemCount = mLayoutManager.getChildCount();
		int totalItemCount = mLayoutManager.getItemCount();
		int firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
		
		// check if the load request is done
		if(this.fragment.requestInFlight)
		{
			// Clears the flag once the adapter holds more items than when the load started, for
			// example 100 growing to 200.
			if(totalItemCount > this.lastItemCount)
			{
				this.fragment.requestInFlight = false;
			}
		}

		//Check if it is necessary to call the load of more items
		if (((visibleItemCount + firstVisibleItem) >= totalItemCount) && (!this.fragment.requestInFlight))
		{
			// Fires when the last item is visible: a first visible position of 90 plus 10 children
			// reaches a total of 100.
			this.fragment.loadNextPage();
			this.lastItemCount = totalItemCount;
			// Set even if loadNextPage returned early, so scrolling won't trigger again until the
			// count grows or the fragment clears the flag.
			this.fragment.requestInFlight = true;
		}
		
		String tag = GridFragment.logTag;
		String logMessage = "[onScrolled] firstPosition:" + firstVisibleItem + " visibleItemCount:" + visibleItemCount ;

	}	

	@Override
	public final void onScrollStateChanged(RecyclerView recyclerView, int scrollState) 
	{	
		// only when the scroll comes to rest
		if(scrollState == RecyclerView.SCROLL_STATE_IDLE)
		{
			GridLayoutManager mLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
			int firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
			int visibleItemCount = mLayoutManager.getChildCount();
			
			String tag = GridFragment.logTag;
			String logMessage = "[onScrollStateChanged] --> IDLE" + " firstPosition:" + firstVisibleItem + " visibleItemCount:" + visibleItemCount ;

			// notify our visible range
			this.fragment.onScrollIdle(firstVisibleItem, visibleItemCount);
		}
		
	}
}
