/*
 * Lazily builds a Room database named download_database and returns the cached instance on later
 * calls.
 */
package com.melvero.mca.go.data.persistence

import android.arch.persistence.room.Room
import android.content.Context

object DownloadDatabaseCompanion {
    private var instance: DownloadDatabase? = null

    fun getDownloadDatabase(context: Context): DownloadDatabase {
        if (instance == null) {
            synchronized(DownloadDatabase::class) {
                // Builds from applicationContext, so the cached database keeps no reference to an
                // Activity or other short-lived context.
                instance = Room.databaseBuilder(context.applicationContext,
                        DownloadDatabase::class.java, "download_database").build()

            }
        }
        return instance ?: throw ClassCastException("The database can´t be null")
    }
}
