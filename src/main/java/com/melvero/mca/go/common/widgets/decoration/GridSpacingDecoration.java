package com.melvero.mca.go.common.widgets.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Grid offsets that split the spacing evenly across columns; view types 1 and 8 are special rows
 * outside the grid.
 */
public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;

    public GridSpacingDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The index of the child
        int viewPosition = parent.getChildAdapterPosition(view);
        // Type of the current view
        int currentViewType = parent.getAdapter().getItemViewType(viewPosition);

        if (currentViewType == 1) {
            // Type 1 rows get spacing on every side and one and a half times the spacing on top.
            outRect.set(spacing, (int) (spacing * 1.5), spacing, spacing);
        } else if (currentViewType == 8) {
            outRect.set(0, 0, 0, 0);
        } else {
            // Type of the first view
            int firstViewType = parent.getAdapter().getItemViewType(0);
            // Type of the second view
            int secondViewType = parent.getAdapter().getItemViewType(1);

            // Indices 0 and 1 are queried without a size check, so the adapter needs at least two
            // items here.
            if ((firstViewType == 1 && secondViewType == 8) ||
                    (secondViewType == 1 && firstViewType == 8)) {
                // We are in an empty screen since there aren't any elements and therefore our position is correct
            } else if (firstViewType == 8 || firstViewType == 1) {
                // The first view is not an item, so the index has to be compensated
                viewPosition = viewPosition - 1;
            }

            int column = viewPosition % spanCount; // item column

            // With spacing 30 and 3 columns, columns 0, 1, 2 get left 30, 20, 10 and right 10, 20,
            // 30, so each gap adds up to 30.
            outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

            // Only the first row of the grid gets top spacing.
            if (viewPosition < spanCount) { // top edge
                outRect.top = spacing;
            }

            outRect.bottom = spacing; // item bottom
        }
    }

}
