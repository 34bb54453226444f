package com.melvero.mca.go.player.tvsession.tracks

/**
 * Writes a channel's chosen audio and subtitle codes as one text, "audio;subtitle", which
 * LanguageOrderConverter reads back.
 */
object LanguageOrderFormatter {
    const val SEPARATOR = ";"

    @JvmStatic
    fun format(audio: String?, subtitle: String?): String = audio.orEmpty() + SEPARATOR + subtitle.orEmpty()
}
