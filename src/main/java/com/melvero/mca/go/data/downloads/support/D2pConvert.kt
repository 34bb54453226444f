/*
 * Maps each ItaasEpisode in a list, in order, to a CatalogEntry built from it.
 */
package com.melvero.mca.go.data.downloads.support

import com.melvero.mca.gvpclient.model.itaas.ItaasEpisode

fun List<ItaasEpisode>.convertToD2p(): List<CatalogEntry> {
    return map { CatalogEntry(it) }
}
