package com.melvero.mca.go.cast.parser

/**
 * The message types the cast receiver sends on the app's namespace.
 */
enum class CastEvent {
    READY,
    AUDIOS,
    SUBTITLES,
    ERROR,
    /**
     * The fallback for any type that matches no other name; see CastEventParser.
     */
    UNKNOWN
}
