/*
 * Returns the CastErrorType whose value equals the given string, otherwise UNKNOWN.
 */
package com.melvero.mca.go.cast.parser

fun fromErrorString(name: String?): CastErrorType {
    for (value in CastErrorType.values()) {
        if (name == value.value) return value
    }
    return CastErrorType.UNKNOWN
}
