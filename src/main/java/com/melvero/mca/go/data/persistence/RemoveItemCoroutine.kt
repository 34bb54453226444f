/*
 * Deletes the entry with launcher.downloadItemId via launcher.localSource, on the calling thread.
 */
package com.melvero.mca.go.data.persistence

internal fun removeItemCoroutine(launcher: RemoveCoroutine) {
	launcher.localSource.deleteFromDB(downloadItemId = launcher.downloadItemId)
}
