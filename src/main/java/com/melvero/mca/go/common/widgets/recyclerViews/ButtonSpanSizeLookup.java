package com.melvero.mca.go.common.widgets.recyclerViews;

import android.support.v7.widget.GridLayoutManager;

/**
 * Two-column layout: the first button is full width and the rest sit in pairs.
 */
final class ButtonSpanSizeLookup extends GridLayoutManager.SpanSizeLookup
{

	final ButtonsRecyclerView buttonsView;
	final int itemCount;

	ButtonSpanSizeLookup(final ButtonsRecyclerView view, final int numItems)
	{
		buttonsView = view;
		itemCount = numItems;
	}

	@Override
	public final int getSpanSize(final int pos)
	{
		final int spanSize;

		// If this is the first item, take 2 columns
		// If this is the second item and the number of buttons is even, take 2 columns
		if (pos == 0 || pos == 1 && itemCount % 2 == 0)
		{
			spanSize = 2;
		}
		else
		{
			spanSize = 1;
		}

		return spanSize;
	}
}
