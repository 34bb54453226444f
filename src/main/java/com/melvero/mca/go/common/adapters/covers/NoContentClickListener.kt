package com.melvero.mca.go.common.adapters.covers

import android.view.View
import com.melvero.mca.go.eventbus.dispatchers.AccountEventPoster
import com.melvero.mca.go.navigation.screen.Screen

/**
 * The empty downloads list's button: goes home, where the content to download is.
 */
internal class NoContentClickListener(val adapter: D2PVoDCoverAdapter) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Navigation is posted as a page event rather than started from the view.
        AccountEventPoster.postPageEvent(Screen.HOME)
    }
}
