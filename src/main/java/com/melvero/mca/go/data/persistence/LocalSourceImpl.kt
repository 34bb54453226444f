/*
 * Gives callers blocking persistence calls for PlayableItem rows: each public method blocks the
 * calling thread with runBlocking until the DAO work finishes, then returns its result. Insert,
 * fetch and remove start GlobalScope.async on bgDispatcher and await it. Update and removeAll pass
 * this instance to updateCoroutine and removeAllCoroutine instead.
 */
package com.melvero.mca.go.data.persistence

import com.melvero.mca.go.common.playable.PlayableItem
import com.melvero.mca.go.data.persistence.dao.DownloadItemDao
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.CoroutineContext

class LocalSourceImpl(private val database: DownloadDatabase, internal val bgDispatcher: CoroutineContext) : LocalSource {
    companion object {
        private val TAG = LocalSourceImpl::class.java.simpleName
    }

    override fun insert(downloadItem: PlayableItem): Long =
            runBlocking {
                // Runs the DAO insert on bgDispatcher; await returns its Long result or rethrows
                // any exception the DAO raised.
                val deferred = GlobalScope.async(bgDispatcher) {
                    insertIntoDB(downloadItem)
                }
                deferred.await()
            }

    override fun update(downloadItem: PlayableItem): Boolean =
            runBlocking {
                // Reports success only when updateCoroutine returns exactly 1, so a result of 0 or
                // 2 gives false.
                updateCoroutine(this@LocalSourceImpl, downloadItem) == 1
            }

    override fun fetchItems(): List<PlayableItem> =
            runBlocking {
                val deferred = GlobalScope.async(bgDispatcher) {
                    fetchItemsFromDB()
                }
                deferred.await()
            }

    override fun remove(downloadItemId: Long) {
        runBlocking {
            val deferred = GlobalScope.async(bgDispatcher) {
                // Awaiting here means remove does not return until the delete has finished.
                deleteFromDB(downloadItemId)
            }
            deferred.await()
        }
    }

    override fun removeAll() {
        runBlocking {
            removeAllCoroutine(this@LocalSourceImpl)
        }
    }

    private fun fetchItemsFromDB() =
            downloadItemDao().fetchItems("created_dateD2p")


    private fun insertIntoDB(downloadItem: PlayableItem) =
            downloadItemDao().insertItem(downloadItem)

    internal fun updateDB(downloadItem: PlayableItem) =
            downloadItemDao().updateItem(downloadItem)


    internal fun deleteFromDB(downloadItemId: Long) =
            downloadItemDao().delete(downloadItemId)

    internal fun removeAllFromDB() =
            downloadItemDao().deleteAll()

    /**
     * Each helper asks the database for the DAO on every call instead of keeping it in a field.
     */
    private fun downloadItemDao(): DownloadItemDao =
            database.getVoDPlayableItemDao()
}
