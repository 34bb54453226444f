/*
 * Keeps the fragment's view of which carousel rows are visible. Each time scrolling settles, it
 * reports the previous window to analytics, then stores the layout manager's new first visible
 * position and child count in the fragment. Only when either value changed does it download the
 * channels now in view.
 */
package com.melvero.mca.go.home.channels;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;

import java.util.ArrayList;

/**
 * A scroll listener to analyse the channels for every scrolled motion
 */
final class ChannelScrollListener extends RecyclerView.OnScrollListener {
    
    final ChannelHomeFragment fragment;
    final LinearLayoutManager layoutManager;
    
    ChannelScrollListener(ChannelHomeFragment fragment, LinearLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }
    
    @Override
    public final void onScrollStateChanged(RecyclerView recycler, int newState) {

        switch ( newState ) {
            case RecyclerView.SCROLL_STATE_IDLE:
                
                // Tracking uses the fragment's stored window, which at this point still describes
                // the rows before the latest scroll.
                if ( (fragment.channelAdapter != null) && (fragment.channelAdapter.getItemCount() != 0) ) {
                    
                    int firstPosition = fragment.firstVisible ;
                    int items = firstPosition + fragment.visibleCount;
                    
                    if (items >= fragment.channelAdapter.getItemCount()) {
                        items = fragment.channelAdapter.getItemCount() - 1;
                    }

                    ArrayList<Long> channelIdList = new ArrayList<Long>();
                    for ( int i = firstPosition; i <= items; i++ ) {
                        final ItaasChannel channel = fragment.channelAdapter.getChannelAt(i) ;
                        // Null rows are recorded as -1, so list positions stay aligned with row
                        // positions.
                        channelIdList.add( channel != null ? channel.id : -1L );
                    }
                    
                    // Send a tracking information
                    AnalyticsTracker.trackScroll(fragment.getActivity(), fragment.getCatalogSource(), firstPosition, channelIdList);
                }
                
                // Update the first visible item and number of existing items in the carousel
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                int visibleItemCount = layoutManager.getChildCount();
                
                // Comparing with the stored values skips downloads when a scroll settles on the
                // same window.
                boolean changed = ( firstVisibleItem != fragment.firstVisible || visibleItemCount != fragment.visibleCount );
                if ( !changed ) {
                    break;
                }
                
                fragment.firstVisible = layoutManager.findFirstVisibleItemPosition();
                fragment.visibleCount = layoutManager.getChildCount();
                String message = "[onScrolled]: totalItemCount[" + totalItemCount + "] visibleItemCount[" + fragment.visibleCount + "] firstChild["+ fragment.firstVisible + "]";
                
                // Update items
                fragment.downloadVisibleChannels();
                
                break ;
            
        }
    }
}
