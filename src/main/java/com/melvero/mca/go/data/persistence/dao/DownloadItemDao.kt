package com.melvero.mca.go.data.persistence.dao

import com.melvero.mca.go.common.model.VoDPlayableItem

interface DownloadItemDao : BaseDao<VoDPlayableItem> {

    /**
     * Order is passed as a string and decides how the returned items are sorted.
     */
    fun fetchItems(order: String): MutableList<VoDPlayableItem>

    fun deleteAll()

    fun delete(downloadItemId: Long)

}
