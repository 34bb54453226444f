/*
 * Span sizes for GridRecyclerView. With a CoverListAdapter attached, loading-footer, header and
 * no-content positions span the whole row, using the manager's current span count so they follow
 * refresh. All other items take one column, as does every item when no such adapter is set.
 */
package com.melvero.mca.go.common.widgets.recyclerViews;

import android.support.v7.widget.GridLayoutManager;

final class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup
{

	final GridRecyclerView gridView;
	final GridLayoutManager layoutManager;

	GridSpanSizeLookup(final GridRecyclerView grid, final GridLayoutManager layout)
	{
		gridView = grid;
		layoutManager = layout;
	}

	@Override
	public final int getSpanSize(final int pos)
	{

		final int spanSize;

		if (gridView.stickyAdapter == null)
		{
			spanSize = 1;
		}
		else if (gridView.stickyAdapter.isLoadingFooterAt(pos) || gridView.stickyAdapter.isHeaderItem(pos) || gridView.stickyAdapter.isNoContentItem(pos))
		{
			spanSize = layoutManager.getSpanCount();
		}
		else
		{
			spanSize = 1;
		}

		return spanSize;
	}
}
