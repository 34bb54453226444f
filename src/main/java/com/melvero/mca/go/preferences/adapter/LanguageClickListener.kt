/*
 * Forwards a click on a language row to the adapter's onItemClick callback with that row's
 * LanguageBean; a null bean makes the click do nothing.
 */
package com.melvero.mca.go.preferences.adapter

import android.view.View
import com.melvero.mca.go.preferences.beans.LanguageBean

class LanguageClickListener(
        private val item: LanguageBean?,
        private val adapter: LanguageAdapter,
        private val holder: LanguageAdapter.LanguageViewHolder?) : View.OnClickListener {

    override fun onClick(view: View?) {
        item?.let { adapter.onItemClick.invoke(it) }
    }
}
