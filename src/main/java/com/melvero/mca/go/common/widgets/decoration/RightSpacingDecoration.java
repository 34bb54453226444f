/*
 * Adds a fixed gap to the right of every item except the last in the adapter, with zero on all
 * other sides.
 */
package com.melvero.mca.go.common.widgets.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A class to apply spacing between elements
 */
public final class RightSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public RightSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Compares the layout position with the last adapter index, so only the final item loses
        // its right gap.
        if (parent.getChildLayoutPosition(view) == parent.getAdapter().getItemCount() - 1) {
            outRect.right = 0;
        } else {
            outRect.right = spacing;
        }

        outRect.bottom = 0;
        outRect.top = 0;
        outRect.left = 0;
    }

}
