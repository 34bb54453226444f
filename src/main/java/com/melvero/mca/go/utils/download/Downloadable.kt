@file:JvmName("CatalogItemUtils")

package com.melvero.mca.go.utils.download

import com.melvero.mca.go.common.config.GvpConfigManager
import com.melvero.mca.gvpclient.model.itaas.ItaasEpisode
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem

/**
 * Determina si un episodio es descargable
 */
fun ItaasEpisode.isDownloadable(): Boolean {
    // Requires the global DTP switch, this episode's flag and at least one DTP media; an empty
    // media list means not downloadable.
    return (GvpConfigManager.isDtpEnabled() && isDtp
            && medias.any { it.isDtp })
}

/**
 * Determina si un item del catálogo VOD es descargable
 */
fun ItaasVodCatalogItem.isDownloadable(): Boolean {
    return (GvpConfigManager.isDtpEnabled() && isDtp
            && medias.any { it.isDtp })
}
