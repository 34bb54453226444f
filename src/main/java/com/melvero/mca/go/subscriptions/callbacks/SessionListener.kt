package com.melvero.mca.go.subscriptions.callbacks

import com.melvero.mca.gvpclient.GVPSession
import com.melvero.mca.gvpclient.GVPSessionListener
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException

class SessionListener(private val fragment: SubscriptionsFragment) : GVPSessionListener {
    /**
     * Without a session there is nothing to load, so the error view is shown.
     */
    override fun onSessionRequestFailure(exception: GVPClientException) {
        fragment.showErrorView()
    }

    /**
     * A session is required before the user's subscriptions can be requested, so the fetch starts
     * only once one is available.
     */
    override fun onSessionRequestSuccess(session: GVPSession) {
        fragment.getUserSubscriptions(session)
    }
}
