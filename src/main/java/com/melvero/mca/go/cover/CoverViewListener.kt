/*
 * Reports either that no item was chosen or which download action was chosen for an item id.
 */
package com.melvero.mca.go.cover

import com.melvero.mca.go.data.downloads.support.DownloadItemActions

interface CoverViewListener {
    fun onNoItemClicked()
    fun onItemClicked(itemId: Long, option: DownloadItemActions)
}
