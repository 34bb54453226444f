/*
 * Opens the stored text through ScreenUtils when the view is clicked.
 */
package com.melvero.mca.go.common.widgets.layouts

import android.view.View
import com.melvero.mca.go.common.helpers.ScreenUtils
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView

internal class NoSubscribedContentClickListener(val textView:DecoratorTextView, val text:String): View.OnClickListener {

    /**
     * The context is taken from the decorator text view, not from the clicked view v.
     */
    override fun onClick(v: View?) {
        ScreenUtils.open(text, textView.context)
    }
}
