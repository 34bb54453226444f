package com.melvero.mca.go.data.persistence

import com.melvero.mca.go.common.model.VoDPlayableItem
import com.melvero.mca.go.data.persistence.dao.DownloadItemDao
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.CoroutineContext

/**
 * Every method blocks the calling thread until its database call ends, so callers get plain return
 * values instead of coroutines.
 */
class LocalSourceImpl(private val database: DownloadDatabase, private val bgDispatcher: CoroutineContext) : LocalSource {
    companion object {
        private val TAG = LocalSourceImpl::class.java.simpleName
    }

    override fun insert(downloadItem: VoDPlayableItem): Long =
            runBlocking {
                // The insert runs on bgDispatcher, and the Long it returns comes straight from the
                // DAO insert.
                val deferred = GlobalScope.async(bgDispatcher) {
                    insertIntoDB(downloadItem)
                }
                deferred.await()
            }

    override fun update(downloadItem: VoDPlayableItem): Boolean =
            runBlocking {
                // True only when the DAO reports exactly one changed row. Zero or several rows
                // give false.
                updateDB(downloadItem) == 1
            }

    override fun fetchItems(): List<VoDPlayableItem> =
            runBlocking {
                val deferred = GlobalScope.async(bgDispatcher) {
                    fetchItemsFromDB()
                }
                deferred.await()
            }

    override fun remove(downloadItemId: Long) {
        runBlocking {
            val deferred = GlobalScope.async(bgDispatcher) {
                deleteFromDB(downloadItemId)
            }
            deferred.await()
        }
    }

    override fun removeAll() {
        runBlocking {
            removeAllFromDB()
        }
    }

    /**
     * The DAO receives this column name as the sort key, which sets the order of the returned
     * list.
     */
    private fun fetchItemsFromDB() =
            downloadItemDao().fetchItems("created_dateD2p")


    private fun insertIntoDB(downloadItem: VoDPlayableItem) =
            downloadItemDao().insert(downloadItem)

    private fun updateDB(downloadItem: VoDPlayableItem) =
            downloadItemDao().update(downloadItem)


    private fun deleteFromDB(downloadItemId: Long) =
            downloadItemDao().delete(downloadItemId)

    private fun removeAllFromDB() =
            downloadItemDao().deleteAll()

    private fun downloadItemDao(): DownloadItemDao =
            database.downloadItemDao()
}
