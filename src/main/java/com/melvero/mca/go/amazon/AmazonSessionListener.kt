package com.melvero.mca.go.amazon

import android.content.Context
import com.melvero.mca.gvpclient.GVPSession
import com.melvero.mca.gvpclient.GVPSessionListener
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException
import timber.log.Timber

/**
 * Keeps context and externalUrl so a successful sign-in can go straight on to the token request
 * with the same redirect target.
 */
class AmazonSessionListener(
private val context: Context,
private val externalUrl: String?
) : GVPSessionListener {
    /**
     * A failed sign-in ends the flow with the default alert; no token request is made.
     */
    override fun onSessionRequestFailure(exception: GVPClientException) {
        Timber.e("[${AmazonDelegate.getTag()}.onBindSessionError] handle exception=$exception")
        AmazonDelegate.showAlertOnAmazonError()
    }
    override fun onSessionRequestSuccess(session: GVPSession) {
        Timber.i("[${AmazonDelegate.getTag()}.onSessionReady] getAmazonToken...")
        AmazonDelegate.getAmazonToken(context, externalUrl, session)
    }
}
