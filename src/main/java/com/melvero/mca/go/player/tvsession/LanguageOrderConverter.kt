package com.melvero.mca.go.player.tvsession

import com.melvero.mca.go.player.tvsession.tracks.LanguageOrderFormatter
import com.melvero.mca.gvpclient.model.config.LanguageOrder

/**
 * Reads a channel's stored "audio;subtitle" text (see LanguageOrderFormatter) back into a
 * LanguageOrder; null when nothing is stored.
 */
object LanguageOrderConverter {
    @JvmStatic
    fun toLanguageOrder(codes: String?): LanguageOrder? {
        if (codes.isNullOrEmpty()) {
            return null
        }
        val parts = codes.split(LanguageOrderFormatter.SEPARATOR)
        // Text without the separator gives audio only and an empty subtitle; e.g. "spa" reads as
        // (spa, ""), "spa;eng" as (spa, eng).
        return LanguageOrder(parts[0], parts.getOrElse(1) { "" })
    }
}
