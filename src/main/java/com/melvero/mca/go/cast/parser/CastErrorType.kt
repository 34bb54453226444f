package com.melvero.mca.go.cast.parser

/**
 * Error kinds the cast receiver reports in its ERROR message ("id"); [value] is the id as sent. None is
 * told apart by the app yet: every error disconnects with the receiver's message.
 */
enum class CastErrorType(val value: String?) {
    /**
     * UNKNOWN carries no id: its value is null.
     */
    UNKNOWN(null)
}
