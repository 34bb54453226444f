/*
 * No-argument action that, when invoked, passes its stored message to the owner's
 * handleErrorRemovingAfterRemoveLicence.
 */
package com.melvero.mca.go.data.download

internal class ErrorRemovingFallbackAction(private val owner: TelviNexRemoteSource,private val message: String) : () -> Unit {
    override fun invoke() {
        owner.handleErrorRemovingAfterRemoveLicence(message)
    }
}
