package com.melvero.mca.go.data.downloads.support

/**
 * Contract for types that report a string tag through getTag().
 */
interface TAGGED {
    fun getTag(): String
}
