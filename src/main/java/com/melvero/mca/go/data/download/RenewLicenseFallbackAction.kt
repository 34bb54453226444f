/*
 * When invoked, it makes the same acquireLicenceAfterRemove call on source as RenewLicenseAction.
 */
package com.melvero.mca.go.data.download

internal class RenewLicenseFallbackAction(val source: TelviNexRemoteSource, val path: String) : () -> Unit {
    override fun invoke() {
        source.acquireLicenceAfterRemove()
    }
}
