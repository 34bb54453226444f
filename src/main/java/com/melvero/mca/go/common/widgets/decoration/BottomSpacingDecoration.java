/*
 * Puts the same fixed gap under every item of a RecyclerView, with no special case for the last
 * one.
 */
package com.melvero.mca.go.common.widgets.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A class to apply spacing between elements
 */
public final class BottomSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;
    public BottomSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = spacing;
    }

}
