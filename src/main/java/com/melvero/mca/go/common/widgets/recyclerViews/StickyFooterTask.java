/*
 * Runnable posted by GridRecyclerView.applySpanCount that replaces the sticky footer decoration,
 * using the span count and spacing captured at post time.
 */
package com.melvero.mca.go.common.widgets.recyclerViews;

final class StickyFooterTask implements Runnable
{

	final GridRecyclerView view;
	final int spanCount;
	final int spacing;

	StickyFooterTask(final GridRecyclerView grid, final int span, final int space)
	{
		view = grid;
		spanCount = span;
		spacing = space;
	}

	@Override
	public final void run()
	{
		view.setFooterDecoration(spanCount, spacing);
	}
}
