/*
 * Callable that hands its captured message to the owner's handleErrorRemovingAfterRemoveLicence
 * when invoked, the same call ErrorRemovingFallbackAction makes.
 */
package com.melvero.mca.go.data.download

internal class HandleErrorRemovingAction(private val owner: TelviNexRemoteSource, private val message: String) : () -> Unit {
    override fun invoke() {
        owner.handleErrorRemovingAfterRemoveLicence(message)
    }
}
