/*
 * Declares persistence operations for PlayableItem download records: ordered fetching, deletion by
 * id, and clearing all records.
 */
package com.melvero.mca.go.data.persistence.dao

import com.melvero.mca.go.common.playable.PlayableItem

interface DownloadItemDao : BaseDao<PlayableItem> {

    fun fetchItems(order: String): MutableList<PlayableItem>

    fun deleteAll()

    fun delete(downloadItemId: Long)

}
