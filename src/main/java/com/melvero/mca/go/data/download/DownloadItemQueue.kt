/*
 * Download queue contract over items of type T: items are queued and selected whole, while remove,
 * retry, deselect and licence renewal go by content id.
 */
package com.melvero.mca.go.data.download

interface DownloadItemQueue<T> {

    fun getCurrentItems(): List<T>

    fun onQueue(item: T)

    fun onRemove(contentid: Long)

    fun onQueueSelected(item: T)

    fun onRetry(contentid: Long)

    fun onQueueNotSelected(contentid: Long)

    fun onRenewLicense(contentid: Long)
}
