/*
 * Room database over PlayableItem rows that hands out the item DAO and a static accessor, which
 * delegates to DownloadDatabaseCompanion; clearAllTables empties the one table inside a
 * transaction.
 */
package com.melvero.mca.go.data.persistence

import android.arch.persistence.room.Database
import android.arch.persistence.room.RoomDatabase
import android.content.Context
import com.melvero.mca.go.common.playable.PlayableItem
import com.melvero.mca.go.data.persistence.dao.DownloadItemDao

/**
 * The Room database "download_database" with the single table VoDPlayableItem; DownloadDatabase_Impl
 * is its generated implementation.
 */
@Database(entities = [PlayableItem::class], version = 1, exportSchema = false)
abstract class DownloadDatabase : RoomDatabase() {

    abstract fun getVoDPlayableItemDao(): DownloadItemDao

    override fun clearAllTables() {
        val db = openHelper.writableDatabase
        // The delete is committed only if setTransactionSuccessful is reached; if execSQL throws,
        // endTransaction in the finally block rolls it back.
        beginTransaction()
        try {
            db.execSQL("DELETE FROM `VoDPlayableItem`")
            setTransactionSuccessful()
        } finally {
            endTransaction()
        }
    }

    companion object {
        /**
         * JvmStatic lets Java callers write DownloadDatabase.getDownloadDatabase(context) without
         * going through Companion.
         */
        @JvmStatic
        fun getDownloadDatabase(context: Context): DownloadDatabase =
                DownloadDatabaseCompanion.getDownloadDatabase(context)
    }
}
