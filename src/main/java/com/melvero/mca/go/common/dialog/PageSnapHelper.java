/*
 * Snaps a RecyclerView page by page, aligning the chosen item's start edge with the start padding
 * instead of centring it. For LinearLayoutManager it snaps to the first visible item when at least
 * half of it is still visible, and otherwise to the next item. When the last item is fully visible
 * it does not snap at all. Other layout managers fall back to LinearSnapHelper. Orientation
 * helpers are created on first use and cached on the instance.
 */
package com.melvero.mca.go.common.dialog;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class PageSnapHelper extends LinearSnapHelper
{
	private OrientationHelper verticalHelper;
	private OrientationHelper horizontalHelper;
	
	@Override
	public final int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView)
	{
		// Each axis gets a distance only if the layout manager scrolls along it; otherwise that
		// entry stays 0.
		int[] out = new int[2];
		
		if (layoutManager.canScrollHorizontally())
		{
			// Example: with start padding 16 and the target's decorated start at 216, the list
			// scrolls by 200.
			out[0] = distanceFromStart(targetView, getHorizontalHelper(layoutManager));
		}
		else
		{
			out[0] = 0;
		}
		
		if (layoutManager.canScrollVertically())
		{
			out[1] = distanceFromStart(targetView, getVerticalHelper(layoutManager));
		}
		else
		{
			out[1] = 0;
		}
		
		return out;
	}
	
	@Override
	public final View findSnapView(RecyclerView.LayoutManager layoutManager)
	{
		// Only LinearLayoutManager gets start-aligned paging; other managers use the superclass's
		// choice.
		if (layoutManager instanceof LinearLayoutManager)
		{
			if (layoutManager.canScrollHorizontally())
			{
				return findCenteredView(layoutManager, getHorizontalHelper(layoutManager));
			}
			else
			{
				return findCenteredView(layoutManager, getVerticalHelper(layoutManager));
			}
		}
		else
		{
			return super.findSnapView(layoutManager);
		}
	}
	
	private View findCenteredView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper)
	{
		if (layoutManager instanceof LinearLayoutManager)
		{
			LinearLayoutManager lineaLayoutManager = (LinearLayoutManager) layoutManager;
			int firstChild = lineaLayoutManager.findFirstVisibleItemPosition();
			// When the last item is fully visible, returning null leaves the list where it is, so
			// the end of the list is not pulled back to align a page.
			boolean isLastItem = lineaLayoutManager.findLastCompletelyVisibleItemPosition()
			                     == layoutManager.getItemCount() - 1;
			                     
			if (firstChild == RecyclerView.NO_POSITION || isLastItem)
			{
				return null;
			}
			
			View child = layoutManager.findViewByPosition(firstChild);
			// Example: an item 400 px wide whose end is at 250 satisfies 250 >= 200, so it is
			// kept. If its end were at 150, the next item is chosen instead.
			if (helper.getDecoratedEnd(child) >= helper.getDecoratedMeasurement(child) / 2 &&
			    helper.getDecoratedEnd(child) > 0)
			{
				return child;
			}
			else
			{
				if (lineaLayoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1)
				{
					return null;
				}
				else
				{
					// The neighbour may not be laid out, in which case findViewByPosition returns
					// null and nothing snaps.
					return layoutManager.findViewByPosition(firstChild + 1);
				}
			}
		}
		else
		{
			return super.findSnapView(layoutManager);
		}
	}
	
	private static int distanceFromStart( View targetView, OrientationHelper helper)
	{
		return helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
	}
	
	/**
	 * The helper is created from the first layout manager passed in and then reused for later
	 * calls.
	 */
	private OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager)
	{
		if (horizontalHelper == null)
		{
			horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
		}
		return horizontalHelper;
	}
	
	private OrientationHelper getVerticalHelper(RecyclerView.LayoutManager layoutManager)
	{
		if (verticalHelper == null)
		{
			verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
		}
		return verticalHelper;
	}
	
}
