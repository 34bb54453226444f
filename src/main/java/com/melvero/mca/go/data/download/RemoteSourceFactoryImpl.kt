/*
 * Builds a TelviNexRemoteSource for each item. It uses the context and paths fixed at
 * construction, plus the session access token and DRM issuer URL read on every call.
 */
package com.melvero.mca.go.data.download

import android.content.Context
import com.melvero.mca.go.common.playable.PlayableItem
import com.melvero.mca.go.player.config.PlayerConfig
import com.melvero.mca.gvpclient.GVPClient

class RemoteSourceFactoryImpl(
    context: Context,
    PATH_DOWNLOADS: String,
    PATH_LICENSE: String,
    FILENAME_LICENSE: String
) : RemoteSourceFactory {
    /**
     * The token and URL are read when this runs, so each source gets the values current at that
     * moment.
     */
    override fun getDownloadRemoteSource(
        item: PlayableItem,
        listener: RemoteSourceListener
    ): RemoteSource = TelviNexRemoteSource(
        context,
        item,
        this.PATH_LICENSE,
        this.FILENAME_LICENSE,
        PATH_DOWNLOADS,
        listener,
        GVPClient.getSession().getAccessToken().token,
        PlayerConfig.getDrmIssuerUrl()
    )

    private val FILENAME_LICENSE: String
    private val PATH_LICENSE: String
    private val PATH_DOWNLOADS: String
    private val context: Context

    companion object {}

    /**
     * The parameters share the properties' names, so this. selects the fields.
     */
    init {
        this.context = context
        this.PATH_DOWNLOADS = PATH_DOWNLOADS
        this.PATH_LICENSE = PATH_LICENSE
        this.FILENAME_LICENSE = FILENAME_LICENSE
    }
}
