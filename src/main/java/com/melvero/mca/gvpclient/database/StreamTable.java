/*
 * Drops the streams table and its channel_id index, each only if it exists.
 */
package com.melvero.mca.gvpclient.database;

import android.database.sqlite.SQLiteDatabase;

public final class StreamTable {
    public static void dropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS streams");
        db.execSQL("DROP INDEX IF EXISTS stream_table_channel_id_index");
    }
}
