/*
 * Watches list scrolling and asks the owning fragment for its next page once the last item is on
 * screen. It uses the owner's loadingMore flag so it does not ask again before new items arrive.
 */
package com.melvero.mca.go.mycontents.mytv;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Helper class to detect the need for additional items.
 */
final class LoadMoreScrollListener extends RecyclerView.OnScrollListener
{
    
    /**
     * The base fragment to analyze.
     */
	final BaseMyTvFragment owner;
	
	/**
	 * The last item count.
	 */
    int lastItemCount = -1;
    
    /**
     * Creates a new listener.
     */
    LoadMoreScrollListener(BaseMyTvFragment owner)
    {
    	this.owner = owner;
    }
    
    @Override
    public final void onScrolled(final RecyclerView recyclerView, final int dx, final int dy)
    {
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItems = layoutManager.findFirstVisibleItemPosition();
        
        // A request counts as answered only when the item count exceeds the count recorded at
        // request time. If no items arrive, loadingMore stays true.
        if (owner.loadingMore && (totalItemCount > lastItemCount))
        	owner.loadingMore = false;
        
        // With 5 visible children starting at position 15 of 20 items, 5 + 15 >= 20 triggers a
        // request and records 20.
        if ((visibleItemCount + firstVisibleItems) >= totalItemCount && !owner.loadingMore)
        {
        	owner.onRequestNextPage();
        	lastItemCount = totalItemCount;
        	owner.loadingMore = true;
        }
    }
}
