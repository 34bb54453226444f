package com.melvero.mca.go.common.scroll;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class PageScrollListener extends RecyclerView.OnScrollListener
{
    private final String tag = PageScrollListener.class.getSimpleName();

    private int scrollState;
    private int firstVisibleItem = 0;

    /**
     * Called when scrolling stops on a different first visible item.
     *
     * @param firstVisibleItem position of the first visible item
     * @param direction        1 when scrolled forward, 0 when scrolled back
     * @param visibleItemCount number of visible items
     */
    public abstract void onPageChanged(int firstVisibleItem, int direction, int visibleItemCount);

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState)
    {
        // Acts only on the transition into idle, so repeated idle callbacks after a fling or drag
        // settles report at most one page change.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && scrollState != RecyclerView.SCROLL_STATE_IDLE)
        {
            // The cast requires a LinearLayoutManager; any other layout manager throws
            // ClassCastException here.
            LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int visibleItemCount = mLayoutManager.getChildCount();
            int position = mLayoutManager.findFirstVisibleItemPosition();
            int direction = 1;

            if (position != firstVisibleItem)
            {
                if (position > firstVisibleItem)
                {
                    direction = 1;
                }
                else if (position < firstVisibleItem)
                {
                    direction = 0;
                }

                onPageChanged(position, direction, visibleItemCount);
            }

            // Updated even when unchanged so the next comparison is against the position where
            // scrolling last settled.
            firstVisibleItem = position;
        }

        // Remembered so the next call can tell a real stop from an idle-to-idle repeat.
        scrollState = newState;
    }
}
