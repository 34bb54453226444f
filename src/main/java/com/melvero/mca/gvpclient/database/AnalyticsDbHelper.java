/*
 * Creates and maintains analytics.db, which holds one analytics table of timestamped event rows
 * with a type and optional text data. Before the schema is touched, onConfigure turns on
 * write-ahead logging and uncommitted reads on API 11 and later. Any schema version change, up or
 * down, drops the table and recreates it.
 */
package com.melvero.mca.gvpclient.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

public class AnalyticsDbHelper extends SQLiteOpenHelper {

        /**
         * Changing this number wipes all stored events on the next open, through resetDatabase.
         */
        private static final int DATABASE_VERSION = 2;
        private static final String DATABASE_NAME = "analytics.db";


        public AnalyticsDbHelper(Context context) {
                super(context, DATABASE_NAME, null, DATABASE_VERSION);
            }

        @Override
        public void onConfigure(SQLiteDatabase db) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        db.enableWriteAheadLogging();

                        db.execSQL("PRAGMA read_uncommitted = true;");
                    }
            }

        @Override

        public void onCreate(SQLiteDatabase db) {
                String sqlCreateDatabase = null;

                try {
                        // IF NOT EXISTS lets resetDatabase call this right after its drop, and it
                        // makes a repeated call do nothing. _data is the only nullable column.
                        sqlCreateDatabase = "CREATE TABLE IF NOT EXISTS analytics ( _datetime DATETIME NOT NULL , _eventtype TEXT NOT NULL, _data TEXT  ) ";
                        db.execSQL(sqlCreateDatabase);
                    }
                catch (Exception e) {
                        // a failed table creation is ignored
                    }

            }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                resetDatabase(db, oldVersion, newVersion);
            }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                resetDatabase(db, oldVersion, newVersion);
            }

        private void resetDatabase(SQLiteDatabase db, int oldVersion,int newVersion) {

                // Equal versions leave the table and its rows untouched.
                if(oldVersion != newVersion) {
                        // any version change destroys all data
                        db.execSQL("DROP TABLE IF EXISTS analytics");
                        onCreate(db);
                    }
            }

    }
