/*
 * Contract to insert, list, update and remove stored items of type T.
 */
package com.melvero.mca.go.data.persistence

interface DatabaseSource<T> {
    fun insert(downloadItem: T): Long
    fun fetchItems(): List<T>
    fun update(downloadItem: T): Boolean
    fun remove(downloadItemId: Long)
    fun removeAll()
}
