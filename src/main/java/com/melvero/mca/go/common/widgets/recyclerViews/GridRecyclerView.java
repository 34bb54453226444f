/*
 * Grid of cover items whose column count and spacing follow the screen. computeItemSize picks an
 * item width as a fraction of the screen, computeColumnWidth counts how many fit, and
 * computeSpacing shares the leftover pixels among the gaps. setupLayout runs these at construction
 * to build a GridLayoutManager and a spacing decoration. refresh reruns them on the existing
 * manager and pushes the new size to the adapter. A CoverListAdapter given to setAdapter is kept
 * in stickyAdapter, which GridSpanSizeLookup reads to widen header, footer and empty rows.
 */
package com.melvero.mca.go.common.widgets.recyclerViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.melvero.mca.go.Styleables;
import com.melvero.mca.go.common.adapters.covers.CoverListAdapter;
import com.melvero.mca.go.common.helpers.ScreenUtils;
import com.melvero.mca.go.common.widgets.decoration.GridSpacingDecoration;
import com.melvero.mca.go.utils.adapters.StickyFooterDecoration;

public class GridRecyclerView extends RecyclerView
{

	///////////////////////////////////////////////////////////////////////////
	// Attributes
	///////////////////////////////////////////////////////////////////////////
	CoverListAdapter stickyAdapter;
	/**
	 * Read from the first styleable attribute in the XML constructors and changed by
	 * setStickyFooterEnabled. setupLayout and applySpanCount add the footer decoration only when
	 * it is true.
	 */
	private boolean stickyFooter = false;
	/**
	 * Each decoration field keeps the current instance so it can be removed before a replacement
	 * is added.
	 */
	private ItemDecoration headerDecoration;
	private ItemDecoration footerDecoration;

    public GridRecyclerView(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);

        final TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                Styleables.GridRecyclerView,
                0, 0);

        // Must be set before setupLayout runs, because setupLayout reads it to decide whether to
        // add the footer decoration.
        stickyFooter = a.getBoolean(0, false);

        setupLayout();
    }

    public GridRecyclerView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);

        final TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                Styleables.GridRecyclerView,
                0, 0);

        stickyFooter = a.getBoolean(0, false);

        setupLayout();
    }

    public GridRecyclerView(final Context context)
    {
        super(context);
        stickyFooter = false;
        setupLayout();
    }

	///////////////////////////////////////////////////////////////////////////
	// Public methods
	///////////////////////////////////////////////////////////////////////////
    @Override
    public void setAdapter(final Adapter adapter)
    {
	    super.setAdapter(adapter);

        // Other adapter types are still attached but not recorded. Span lookups then give every
        // item one column, and refresh resizes nothing.
        if (adapter instanceof CoverListAdapter)
        {
            final CoverListAdapter coverListAdapter = (CoverListAdapter) adapter;
            coverListAdapter.setItemSize(computeItemSize());
            stickyAdapter = coverListAdapter;
        }
    }

    public void setStickyFooterEnabled(final boolean enabled)
    {
        stickyFooter = enabled;

        // Applied at once here, whereas applySpanCount defers the same step with post.
        if (stickyFooter)
        {
            final int columnItemWidth = computeItemSize();
            final int widthInColumns = computeColumnWidth(columnItemWidth);
            final int padding = computeSpacing(widthInColumns, columnItemWidth);
            setFooterDecoration(widthInColumns, padding);
        }
        else
        {
            removeFooterDecoration();
        }
    }

	/**
	 * Recomputes size, columns and spacing from the current screen and applies them without
	 * creating a new layout manager.
	 */
	public final void refresh()
	{
		final int itemSize = computeItemSize();
		applySpanCount(itemSize);
		if (stickyAdapter != null)
		{
			stickyAdapter.setItemSizeAndRefresh(itemSize);
		}
	}

	///////////////////////////////////////////////////////////////////////////
	// Private methods
	///////////////////////////////////////////////////////////////////////////
    /**
     * Creates the layout manager and adds the necessary decorations
     *
     */
    private void setupLayout()
    {
        final int columnItemWidth = computeItemSize();

        // Column size determines horizontal space
        final int widthInColumns = computeColumnWidth(columnItemWidth);
        // Item size minus every column size, and divided by the number of columns + 1
        final int padding = computeSpacing(widthInColumns, columnItemWidth);

        createLayoutManager(widthInColumns);

        setHeaderDecoration(widthInColumns, padding);

        final ItemAnimator itemAnimator = getItemAnimator();
        itemAnimator.setAddDuration(500);
        itemAnimator.setChangeDuration(500);
        itemAnimator.setMoveDuration(500);
        itemAnimator.setRemoveDuration(500);

        if (stickyFooter)
        {
            setFooterDecoration(widthInColumns, padding);
        }
    }

	private void applySpanCount(final int columnItemWidth)
	{
		// Column size determines horizontal space
		final int widthInColumns = computeColumnWidth(columnItemWidth);
		// Item size minus every column size, and divided by the number of columns + 1
		final int padding = computeSpacing(widthInColumns, columnItemWidth);

		// Set the span size
		((GridLayoutManager) getLayoutManager()).setSpanCount(widthInColumns);

		setHeaderDecoration(widthInColumns, padding);

		if (stickyFooter)
		{
			// Deferred through the view's message queue, so the footer decoration is replaced
			// after the current call returns, using the values captured now.
			post(new StickyFooterTask(this, widthInColumns, padding));
		}
	}

	private void createLayoutManager(int widthInColumns)
	{
		if (getContext() == null)
		{
			return;
		}

		final Context context = getContext();
		final GridLayoutManager layoutManager = new GridLayoutManager(context, widthInColumns);
		// The lookup gets this view and the manager so it can read stickyAdapter and the live span
		// count on every call.
		layoutManager.setSpanSizeLookup(new GridSpanSizeLookup(this, layoutManager));
		layoutManager.setSpanCount(widthInColumns);

		setLayoutManager(layoutManager);
	}

    private void setHeaderDecoration(final int widthInColumns, final int spacing)
    {
        // Removing the previous instance first keeps a single spacing decoration across refreshes.
        if (headerDecoration != null)
        {
            removeItemDecoration(headerDecoration);
        }
        headerDecoration = new GridSpacingDecoration(widthInColumns, spacing);
        addItemDecoration(headerDecoration);
    }

    /**
     * Package-private so StickyFooterTask can call it; the old footer decoration is removed before
     * the new one is added.
     */
    final void setFooterDecoration(final int widthInColumns, final int spacing)
    {
        removeFooterDecoration();
        footerDecoration = new StickyFooterDecoration(widthInColumns, spacing);
        addItemDecoration(footerDecoration);
    }

    private void removeFooterDecoration()
    {
        if (footerDecoration != null)
        {
            removeItemDecoration(footerDecoration);
        }
    }

    private int computeItemSize()
    {
        final Context context = getContext();
	    if (context == null)
	    {
		    // -1 makes computeColumnWidth fall back to one column.
		    return -1;
	    }

        // Size varies with the screen type
        int columnItemWidth;
        // A phone in portrait with a 1080 px wide screen gets 972 px items; in landscape at 1920
        // px it gets 864 px. A tablet uses 30 percent of its height in either orientation.
        if (ScreenUtils.isPhone(context))
        {
            if (ScreenUtils.isLandscape(context))
            {
                columnItemWidth = (int) (ScreenUtils.getScreenWidth(context) * 0.45);
            }
            else
            {
                columnItemWidth = (int) (ScreenUtils.getScreenWidth(context) * 0.9);
            }
        }
        else
        {
            columnItemWidth = (int) (ScreenUtils.getScreenHeight(context) * 0.3);
        }

        return columnItemWidth;
    }

    private int computeColumnWidth(final int itemSize)
    {
	    /*
	     * This is to avoid a divide-by-zero exception when itemSize is zero.
	     */
	    if (itemSize <= 0 || getContext() == null)
	    {
		    return 1;
	    }

        final Context context = getContext();

        // Column size determines horizontal space
        int widthInColumns;
        if (!ScreenUtils.isPhone(context)
                && ScreenUtils.isLandscape(context))
        {
            // Tablets in landscape measure against the height: 1200 px high with 360 px items
            // gives 3 columns, and integer division drops the remainder.
            widthInColumns = ScreenUtils.getScreenHeight(context) / itemSize;
        }
        else
        {
            widthInColumns = ScreenUtils.getScreenWidth(context) / itemSize;
        }

        return widthInColumns;
    }

    private int computeSpacing(final int widthInColumns, final int itemSize)
    {
        final Context context = getContext();

        // Item size minus every column size, and divided by the number of columns + 1
        final int padding;
        if (ScreenUtils.isPhone(context) || !ScreenUtils.isLandscape(context))
        {
            // Leftover width is shared among columns+1 gaps, one at each edge and one between each
            // pair of columns. For example, 1920 px wide with 2 columns of 864 gives (1920-1728)/3
            // = 64 px.
            padding = (ScreenUtils.getScreenWidth(context) - (itemSize * widthInColumns)) / (widthInColumns + 1);
        }
        else
        {
            // Tablets in landscape use the height, as computeColumnWidth does.
            padding = (ScreenUtils.getScreenHeight(context) - (itemSize * widthInColumns)) / (widthInColumns + 1);
        }

        return padding;
    }
}
