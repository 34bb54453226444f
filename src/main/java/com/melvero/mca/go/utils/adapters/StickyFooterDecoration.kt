package com.melvero.mca.go.utils.adapters

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View
import com.melvero.mca.go.common.widgets.decoration.GridSpacingDecoration

/**
 * Grid spacing for the items, and the last item (the footer) pushed to the bottom of the list when
 * the items do not fill it.
 */
class StickyFooterDecoration(spanCount: Int, spacing: Int) : RecyclerView.ItemDecoration() {

    private val spacingDecoration = GridSpacingDecoration(spanCount, spacing)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        // Every item but the last, and any list with fewer than two items, gets plain grid
        // spacing; the footer gets none.
        if (position == RecyclerView.NO_POSITION || position != count - 1 || count < 2) {
            spacingDecoration.getItemOffsets(outRect, view, parent, state)
            return
        }
        // The footer: everything above it is laid out already; it takes the height left below.
        var contentBottom = parent.paddingTop
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (child !== view) {
                contentBottom = maxOf(contentBottom, child.bottom)
            }
        }
        // A footer that has not been measured yet has a height of 0, which would overstate the
        // free space, so it is measured at full width first.
        if (view.measuredHeight == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        }
        val free = parent.height - parent.paddingBottom - contentBottom - view.measuredHeight
        // Example: parent height 1000, padding 0, content ending at 600 and a 150 footer give a
        // top offset of 250. When the content overflows, the offset stays 0.
        outRect.set(0, maxOf(0, free), 0, 0)
    }
}
