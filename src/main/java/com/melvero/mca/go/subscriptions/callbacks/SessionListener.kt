/*
 * Links the session client to SubscriptionsFragment: a ready session triggers fetching the user's
 * subscriptions, and a network error shows the error view.
 */
package com.melvero.mca.go.subscriptions.callbacks

import com.melvero.mca.gvpclient.GvpSession
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException

class SessionListener(private val fragment: SubscriptionsFragment) : com.melvero.mca.gvpclient.SessionListener {
    override fun onSessionError(exception: NetworkRequestException) {
        // Skipped when the fragment has no view to draw the error on.
        if (fragment.view == null) return
        SubscriptionsFragment.showErrorView(fragment)
    }

    override fun onSessionReady(session: GvpSession) {
        SubscriptionsFragment.getUserSubscriptions(fragment, session)
    }
}
