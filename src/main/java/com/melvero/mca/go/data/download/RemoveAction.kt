/*
 * Callable that, when invoked, calls the owner's removeAfterRemoveLicense with its keepLicence
 * flag and string content id, in that order.
 */
package com.melvero.mca.go.data.download

internal class RemoveAction(private val owner: TelviNexRemoteSource, private val contentId: String, private val keepLicence: Boolean) : () -> Unit {
    override fun invoke() {
        owner.removeAfterRemoveLicense(keepLicence,contentId)
    }
}
