/*
 * Draws a divider over the visible rows of a RecyclerView. Each line is as tall as the drawable's
 * intrinsic height and spans the parent's width inside its padding.
 */
package com.melvero.mca.go.common.widgets.decoration;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class DividerDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;

    public DividerDecoration(Drawable divider) {
        this.divider = divider;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        int dividerHeight = divider.getIntrinsicHeight();

        // Starting at 1 leaves no divider above the first visible child, and with one or no child
        // nothing is drawn.
        for (int i = 1; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            float translationY = child.getTranslationY();
            // Adding 0.5 before the cast rounds positive translations, so dividers follow rows
            // that are being moved or animated.
            int translation = (int) (translationY + 0.5f);

            int top = child.getTop() - params.topMargin + translation;
            int bottom = top + dividerHeight;
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);

            // draw last divider
            if (i == childCount - 1) {
                top = child.getBottom() + params.bottomMargin + translation;
                bottom = top + dividerHeight;
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }

        }
    }

}
