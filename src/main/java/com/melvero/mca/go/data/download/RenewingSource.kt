package com.melvero.mca.go.data.download

/**
 * A source that may be in the middle of renewing a license.
 */
internal interface RenewingSource {
    val isRenewing: Boolean
    fun onRenewLicense(path: String)
}
