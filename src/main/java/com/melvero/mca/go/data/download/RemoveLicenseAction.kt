/*
 * When invoked, this function object passes removeFiles and path to
 * source.removeAfterRemoveLicense.
 */
package com.melvero.mca.go.data.download

internal class RemoveLicenseAction(val source: TelviNexRemoteSource, val path: String, val removeFiles: Boolean) : () -> Unit {
    override fun invoke() {
        source.removeAfterRemoveLicense(removeFiles, path)
    }
}
