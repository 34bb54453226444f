/*
 * When invoked, it asks source to acquire a licence through acquireLicenceAfterRemove.
 */
package com.melvero.mca.go.data.download

internal class RenewLicenseAction(val source: TelviNexRemoteSource, val path: String) : () -> Unit {
    override fun invoke() {
        source.acquireLicenceAfterRemove()
    }
}
