/*
 * Receives the Amazon token response. On success it passes the token, with the original context
 * and external URL, to AmazonDelegate.processAmazonToken. A request failure shows the generic
 * Amazon error alert.
 */
package com.melvero.mca.go.amazon

import android.content.Context
import com.melvero.mca.gvpclient.model.AmazonToken
import com.melvero.mca.gvpclient.request.GvpRequestListener
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException
import timber.log.Timber

class AmazonTokenListener(
        private val context: Context,
        private val externalUrl: String?
) : GvpRequestListener<AmazonToken>() {

    override fun onSuccess(amazonToken: AmazonToken?) {
        Timber.i("[${AmazonDelegate.getTag()}.onGvpRequestSuccess] amazonToken[$amazonToken]")
        // A null token is dropped silently, with no alert, unlike a failure.
        if (amazonToken != null) AmazonDelegate.processAmazonToken(context, externalUrl, amazonToken)
    }

    override fun onFailure(exception: NetworkRequestException?) {
        Timber.e("[${AmazonDelegate.getTag()}.onFailure] handle exception=$exception")
        AmazonDelegate.showAlertOnAmazonError()
    }
}
