package com.melvero.mca.go.data.persistence.dao

/**
 * Insert and update of one row of type T; insert gives the row id, update the changed row count.
 */
interface BaseDao<T> {
    fun insertItem(item: T): Long

    /**
     * Returns 0 when no row matched the item's key.
     */
    fun updateItem(item: T): Int
}
