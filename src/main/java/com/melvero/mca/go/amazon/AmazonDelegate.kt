/*
 * Decides whether channels, catalog items and subscriptions are Amazon ones, and runs the Amazon
 * hard-bundle flow. showAmazonFlow signs in a trusted device through AmazonSessionListener. The
 * ready session is passed to getAmazonToken, and AmazonTokenListener hands the token to
 * processAmazonToken. That method branches on the token's action. Context and external URL pass
 * unchanged through both listeners, and failures end in showAlertOnAmazonError.
 */
package com.melvero.mca.go.amazon

import android.content.Context
import com.melvero.mca.go.analytics.AnalyticsTracker
import com.melvero.mca.go.common.config.GvpConfigManager
import com.melvero.mca.go.common.dialog.DialogHelper
import com.melvero.mca.go.eventbus.dispatchers.EventPoster
import com.melvero.mca.go.external.ExternalUrlClickListener
import com.melvero.mca.gvpclient.GVPClient
import com.melvero.mca.gvpclient.GvpSession
import com.melvero.mca.gvpclient.GvpConfiguration
import com.melvero.mca.gvpclient.catalog.ItaasCatalog
import com.melvero.mca.gvpclient.catalog.ItaasCompanyProducerCache
import com.melvero.mca.gvpclient.model.AmazonToken
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem
import com.melvero.mca.gvpclient.model.type.AmazonActionType
import com.melvero.mca.gvpclient.request.auth.AmazonTokenRequest
import pe.movistar.go.R
import timber.log.Timber

object AmazonDelegate {

    private val TAG = AmazonDelegate::class.java.simpleName
    // External URL marker meaning that a REDIRECT action must be ignored
    private val NO_REDIRECT = "NO_REDIRECT"

    fun getTag() : String {
        return TAG
    }

    /**
     * Returns false when pid is null, when there is no client configuration, or when any link of
     * the global amazon key-value chain is null.
     */
    @JvmStatic
    fun isAmazonChannel(pid: String?): Boolean {
        val isAmazon = if (pid != null) {
            GVPClient.getConfiguration()?.let { config ->
                GvpConfiguration.getKeyValues()?.global?.amazon?.channelIsAAmazonChannel(pid, config.getDeviceTypeId())
            } ?: false
        } else {
            false
        }
        Timber.i("[isAmazonChannel] channel pid=$pid=> $isAmazon")
        return isAmazon
    }

    /**
     * A null item yields false and logs an empty pid.
     */
    fun isAmazonContent(item: ItaasVodCatalogItem?): Boolean {
        var isAmazon = false
        var pid = ""
        if (item != null) {
            isAmazon = ItaasCompanyProducerCache.isAmazon(item.providerId)
            pid = item.pid
        }
        Timber.i("[isAmazonContent] content=$pid => $isAmazon")
        return isAmazon
    }

    @JvmStatic
    fun isAmazonSubscription(subscription: ItaasSubscription?): Boolean {
        val itHasAnAmazonHardBundle = if (subscription != null) ItaasCatalog.hasAmazonHardBundle(subscription) else false
        Timber.i("[isAmazonSubscription] subscription=$subscription=> $itHasAnAmazonHardBundle")
        return itHasAnAmazonHardBundle
    }

    /**
     * Passes the no-redirect marker, so a REDIRECT token started from here posts nothing.
     */
    @JvmStatic
    fun showAmazonFlow(context: Context?) {
        showAmazonFlow(context, NO_REDIRECT)
    }

    /**
     * A null context ends silently with no alert. A disabled hard bundle shows the alert without
     * any sign-in.
     */
    @JvmStatic
    fun showAmazonFlow(context: Context?, externalUrl: String?) {
        if (context != null) {
            if (GvpConfigManager.isAmazonHardBundleEnabled()) {
                Timber.i("[amazonFlow]: let's get Amazon token... externalUrl[$externalUrl]")
                getAmazonToken(context, externalUrl)
            } else {
                showAlertOnAmazonError()
            }
        }
    }

    private fun getAmazonToken(context: Context, externalUrl: String?) {
        GVPClient.signInTrustedDevice(context, AmazonSessionListener(context, externalUrl))
    }

    /**
     * Posts the default error title and description string resources as a pair event.
     */
    fun showAlertOnAmazonError() {
        EventPoster.postIntPairEvent(R.string.amazon_error_default_title, R.string.amazon_error_default_description)
    }

    /**
     * Reached from AmazonSessionListener once a session is ready.
     */
    fun getAmazonToken(context: Context, externalUrl: String?, session: GvpSession){
        GVPClient.executeRequestWithListener(AmazonTokenRequest(session), AmazonTokenListener(context, externalUrl))
    }

    fun processAmazonToken(context: Context, externalUrl: String?, amazonToken: AmazonToken) {
        Timber.i("[processAmazonToken] amazonToken[$amazonToken] externalUrl[$externalUrl]")
        val amazonActionType: AmazonActionType? = amazonToken.getAction()
        Timber.i("[processAmazonToken] amazonActionType[$amazonActionType]")
        when (amazonActionType) {
            AmazonActionType.ACTIVATE_ACCOUNT -> {
                val amazonTokenUrl: String = amazonToken.url
                Timber.i("[activateAccount] amazonTokenUrl[$amazonTokenUrl]")
                val amazonActivationUrl: String? = GvpConfigManager.getAmazonActivationUrl()
                // The token's own URL is posted only when no activation URL is configured.
                // Otherwise the dialog button opens the configured URL.
                if (amazonActivationUrl.isNullOrEmpty()) {
                    Timber.i("[activateAccount] -> loadAmazonActivationPage with amazonTokenUrl[$amazonTokenUrl]")
                    AnalyticsTracker.trackAmazonActivation(context)
                    EventPoster.postStringEvent(amazonTokenUrl)
                } else {
                    DialogHelper.showResourceButtonDialog(
                        context,
                        R.string.amazon_hard_bundle_activation_url_title,
                        R.string.amazon_hard_bundle_activation_url_description,
                        R.string.amazon_hard_bundle_activation_url_button,
                        ExternalUrlClickListener(amazonActivationUrl),
                        true
                    )
                }
            }
            AmazonActionType.REDIRECT -> {
                // Passes for any value but the exact marker, including null or empty. For example,
                // null falls through to the default redirect URL, while "NO_REDIRECT" skips
                // tracking, posting and the alert.
                if (externalUrl.isNullOrEmpty() || (externalUrl != NO_REDIRECT)) {
                    AnalyticsTracker.trackAmazonRedirect(context)
                    val amazonRedirectUrl: String? = GvpConfigManager.getAmazonRedirectUrl()
                    Timber.i("[redirect] externalUrl[$externalUrl] defaultUrl[$amazonRedirectUrl]")
                    // Fallback order: the given external URL, then the configured default, then
                    // the error alert.
                    if (externalUrl.isNullOrEmpty()) {
                        if (amazonRedirectUrl.isNullOrEmpty()) {
                            showAlertOnAmazonError()
                        } else {
                            EventPoster.postQuery(amazonRedirectUrl)
                        }
                    } else {
                        EventPoster.postQuery(externalUrl)
                    }
                }
            }
            AmazonActionType.AMAZON_COMMERCIAL_ACTION -> {
                showAlertOnAmazonError()
            }
            else -> {
                showAlertOnAmazonError()
            }
        }
    }
}
