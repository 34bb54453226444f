/*
 * A click listener tied to a subscriptions fragment and one fixed link.
 */
package com.melvero.mca.go.subscriptions.callbacks

import android.view.View
import com.melvero.mca.go.common.helpers.ScreenUtils

/**
 * Abre el enlace del canal online configurado.
 */
class ChannelButtonClickListener(private val fragment: SubscriptionsFragment, private val link: String) : View.OnClickListener {
    override fun onClick(v: View?) {
        // When the fragment has no activity, the click does nothing.
        fragment.activity?.let { ScreenUtils.openUrl(link, it) }
    }
}
