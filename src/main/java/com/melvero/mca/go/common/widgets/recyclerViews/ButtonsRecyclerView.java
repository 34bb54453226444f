/*
 * Recycler view for a set of buttons whose layout is chosen on each call to
 * setLayoutManager(boolean, int). It uses either wrapping, left-aligned flexbox rows, or a
 * two-column grid. In the grid, ButtonSpanSizeLookup widens the leading items and an
 * AlternatingSpacingDecoration spaces them using the button count. setWidth adjusts only the width
 * of its layout params.
 */
package com.melvero.mca.go.common.widgets.recyclerViews;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.melvero.mca.go.common.widgets.decoration.AlternatingSpacingDecoration;

import pe.movistar.go.R;

public class ButtonsRecyclerView extends RecyclerView {

    //**********************************************************************************
    // CONSTRUCTORS
    //**********************************************************************************
    public ButtonsRecyclerView(Context context) {
        super(context);
    }

    public ButtonsRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ButtonsRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    //**********************************************************************************
    // PUBLIC METHODS
    //**********************************************************************************
    /**
     * Creates and sets the appropriate LayoutManager for the recycler view
     *
     * @param freeForm  Whether to use a wrapping flexbox layout instead of a grid
     * @param numItems  Number of buttons
     */
    public void setLayoutManager(boolean freeForm, int numItems) {
        if (freeForm) {
            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getContext());
            layoutManager.setFlexDirection(FlexDirection.ROW);
            layoutManager.setJustifyContent(JustifyContent.FLEX_START);
            layoutManager.setFlexWrap(FlexWrap.WRAP);

            setLayoutManager(layoutManager);
        } else {
            // Two spans: item 0 always fills a row, and item 1 does too when the count is even.
            // With 4 buttons the rows are [0], [1], [2,3]; with 5 they are [0], [1,2], [3,4].
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
            layoutManager.setSpanSizeLookup(new ButtonSpanSizeLookup(this, numItems));

            setLayoutManager(layoutManager);

            // Only the decoration at index 0 is dropped, which keeps repeated grid calls from
            // stacking spacing. The flexbox branch leaves any existing decoration in place.
            if (getItemDecorationCount() != 0) {
                removeItemDecorationAt(0);
            }
            addItemDecoration(new AlternatingSpacingDecoration(getResources().getDimensionPixelSize(R.dimen.padding_button_detail), numItems));
        }

        // Keeps the list from taking part in nested scrolling with an enclosing scrolling parent.
        setNestedScrollingEnabled(false);
    }

    /**
     * Sets the width in pixels of the recycler view
     *
     * @param width Width in pixels
     */
    public void setWidth(int width) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Existing params are changed in place; when there are none, new ones are set with
        // WRAP_CONTENT height.
        if (layoutParams != null) {
            layoutParams.width = width;
        } else {
            setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
