package com.melvero.mca.go.player.tvsession

/**
 * What the TV session keeps between runs: the audio and subtitle choice per channel id, as
 * written by LanguageOrderFormatter.
 */
class TvSessionData {
    /**
     * Keyed by the channel id as text; each value is an "audio;subtitle" string.
     */
    val languagesByChannel: MutableMap<String, String> = HashMap()
}
