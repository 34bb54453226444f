/*
 * Links the trusted-device sign-in to the token request. A ready session triggers AmazonDelegate's
 * token fetch with the same context and external URL. A session error shows the generic Amazon
 * error alert.
 */
package com.melvero.mca.go.amazon

import android.content.Context
import com.melvero.mca.gvpclient.GvpSession
import com.melvero.mca.gvpclient.SessionListener
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException
import timber.log.Timber

class AmazonSessionListener(
private val context: Context,
private val externalUrl: String?
) : SessionListener {
    override fun onSessionError(exception: NetworkRequestException) {
        Timber.e("[${AmazonDelegate.getTag()}.onBindSessionError] handle exception=$exception")
        AmazonDelegate.showAlertOnAmazonError()
    }
    override fun onSessionReady(session: GvpSession) {
        Timber.i("[${AmazonDelegate.getTag()}.onSessionReady] getAmazonToken...")
        AmazonDelegate.getAmazonToken(context, externalUrl, session)
    }
}
