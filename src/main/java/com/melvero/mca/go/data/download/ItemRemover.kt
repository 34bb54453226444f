/*
 * Static helper that asks a DownloadController to remove one item by content id, passing false and
 * null as the other two arguments.
 */
package com.melvero.mca.go.data.download

object ItemRemover {
    @JvmStatic
    fun remove(downloadController: DownloadController, contentId: Long) {
        downloadController.removeItem(contentId, false, null)
    }
}
