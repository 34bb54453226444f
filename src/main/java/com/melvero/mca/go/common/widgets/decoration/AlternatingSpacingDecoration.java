/*
 * Gives grid items a full bottom gap and half of the spacing on one horizontal side, chosen by the
 * parity of the adapter position and the span count.
 */
package com.melvero.mca.go.common.widgets.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A class to apply spacing between elements
 */
public final class AlternatingSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private final int spanCount;

    public AlternatingSpacingDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Adapter position, not the on-screen index, so the pattern follows the data.
        int itemPosition = parent.getChildAdapterPosition(view);

        // first item
        if (itemPosition == 0 || (itemPosition == 1 && isEven(spanCount))) {
            // no horizontal spacing
        }
        // other items
        else {
            // With an even span count, such as 2, positions 0 and 1 get no side gap, odd positions
            // like 3 get a left half and even ones like 2 a right half. An odd count flips the
            // parity rule.
            if (isEven(spanCount)) {
                if (! isEven(itemPosition)) {
                    outRect.left = spacing / 2;
                } else {
                    outRect.right = spacing / 2;
                }
            } else {
                if (isEven(itemPosition)) {
                    outRect.left = spacing / 2;
                } else {
                    outRect.right = spacing / 2;
                }
            }
        }

        // Every item, including the first, gets the full spacing below it.
        outRect.bottom = spacing;
    }

    private static boolean isEven(int integer) {
        return (integer % 2) == 0;
    }

}
