/*
 * A contract for sources that report a renewal in progress and accept onRenewLicense calls for a
 * path.
 */
package com.melvero.mca.go.data.download

interface RenewingSource {
    fun isRenewing(): Boolean
    fun onRenewLicense(path: String)
}
