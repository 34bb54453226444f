package com.melvero.mca.gvpclient.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Class that creates and manages the provider's database contents.
 */
public class McaDatabaseHelper extends SQLiteOpenHelper {

    /**
     * The name of the database.
     */
    private static final String DATABASE_NAME = "mcago.db";

    /**
     * The version of the database.
     */
    private static final int DATABASE_VERSION = 22;

    /**
     * A weak reference to the context.
     */
    private WeakReference<Context> contextRef = new WeakReference<>(null);

    //-----------------------------------------
    // Constructors
    //-----------------------------------------

    /**
     * Creates a new database helper instance.
     *
     * @param context Application context.
     */
    public McaDatabaseHelper(Context context) {
        // Only the version number is passed on; whenever it differs from the stored one, onUpgrade
        // or onDowngrade wipes every table, so raising it discards all cached data.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // Held weakly so the helper does not keep the context alive; clearCacheDir skips its work
        // once the context has been collected.
        this.contextRef = new WeakReference<>(context);
    }

    //-----------------------------------------
    // SQLiteOpenHelper events
    //-----------------------------------------

    /**
     * Configures the database connection: write ahead logging and read uncommitted mode.
     *
     * @param db database to configure.
     */
    @Override
    public void onConfigure(SQLiteDatabase db) {
        // Both calls run on every connection open; read_uncommitted only lets readers see
        // uncommitted writes of other connections sharing the SQLite cache.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            db.enableWriteAheadLogging();
            db.execSQL("PRAGMA read_uncommitted = true;");
        }
    }

    /**
     * Prepare and create the database
     *
     * @param db database to create
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Tables are built before EPGDBProvider.createViews, since views need their tables; any
        // exception ends the remaining steps silently, leaving a partial schema.
        try {
            ChannelTable.createTable(db);
            ProgramTable.createTable(db);
            final String createStreamTable = "CREATE TABLE IF NOT EXISTS streams ( _id INTEGER NOT NULL , channel_id INTEGER NOT NULL , url TEXT , quality INTEGER , type INTEGER , epg_version INTEGER NOT NULL ,  PRIMARY KEY  ( _id, channel_id, epg_version )  ) ";

            db.execSQL(createStreamTable);
            // Plain CREATE INDEX fails if the index exists, which the catch swallows and which
            // skips every later table; resetDatabase drops the indexes first to avoid this.
            db.execSQL("CREATE INDEX stream_table_channel_id_index ON streams ( channel_id ) ");
            final String createSubsrcribedChannelTable = "CREATE TABLE IF NOT EXISTS subscribedChannel ( _id INTEGER  PRIMARY KEY  ) ";
            db.execSQL(createSubsrcribedChannelTable);

            final String createFavoritesTable = "CREATE TABLE IF NOT EXISTS favorites ( _id INTEGER  PRIMARY KEY  ) ";
            db.execSQL(createFavoritesTable);

            final String createLastViewedChannelTable = "CREATE TABLE IF NOT EXISTS lastviewedchannel ( _id INTEGER  PRIMARY KEY , channel_id INTEGER  ) ";
            db.execSQL(createLastViewedChannelTable);

            final String createPvrRecordingTable = "CREATE TABLE IF NOT EXISTS pvrrecording ( _id TEXT  PRIMARY KEY , schedule_id INTEGER NOT NULL , state INTEGER , type INTEGER , last_modified INTEGER , conflicted INTEGER , hierarchy INTEGER , parent_id TEXT , channel_id INTEGER , program_id INTEGER , program_name TEXT , start_time INTEGER , end_time INTEGER , duration INTEGER , channel_ref_id INTEGER , series_id INTEGER  ) ";
            db.execSQL(createPvrRecordingTable);
            db.execSQL("CREATE INDEX pvr_schedule_id_index ON pvrrecording ( schedule_id ) ");
            db.execSQL("CREATE INDEX pvr_state_index ON pvrrecording ( state ) ");
            final String createPaginatedRequestsTable = "CREATE TABLE IF NOT EXISTS paginated_requests ( _id TEXT NOT NULL PRIMARY KEY , datetime INTEGER  ) ";
            db.execSQL(createPaginatedRequestsTable);
            EPGDBProvider.createViews(db);
        } catch (Exception ex) {
            // creation errors are ignored
        }
    }

    /**
     * Upgrade database to the current version (reset it).
     *
     * @param db         database to upgrade.
     * @param oldVersion Old version information.
     * @param newVersion New version information.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        resetDatabase(db, oldVersion, newVersion);
    }

    /**
     * Downgrade database to the current version (reset it).
     *
     * @param db         database to downgrade.
     * @param oldVersion Old version information.
     * @param newVersion New version information.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        resetDatabase(db, oldVersion, newVersion);
    }

    //-----------------------------------------
    // Private methods
    //-----------------------------------------

    /**
     * Deletes a file or a directory's contents, returning whether every deletion succeeded.
     */
    private static boolean deleteRecursive(File fileOrDirectory) {
        // A directory returns true only if every child was deleted; the directory itself is never
        // removed, only emptied.
        boolean result = false;
        System.out.println("deleteFile " + fileOrDirectory.getAbsolutePath());

        if (fileOrDirectory.isDirectory()) {
            result = true;
            // list() may return null on an I/O error, which would throw in the loop below.
            String[] listFile = fileOrDirectory.list();

            for (int i = 0; i < listFile.length; i++) {
                result = deleteRecursive(new File(fileOrDirectory, listFile[i])) && result;
            }
        } else {
            result = fileOrDirectory.delete();
        }

        return result;
    }

    /**
     * Equal versions do nothing; otherwise the cache directory is cleared, every table, index and
     * view is dropped, and onCreate rebuilds the empty schema.
     */
    private void resetDatabase(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion != newVersion) {
            clearCacheDir(contextRef.get());
            ChannelTable.dropTable(db);
            ProgramTable.dropTable(db);
            StreamTable.dropTable(db);
            db.execSQL("DROP TABLE IF EXISTS subscribedChannel");
            db.execSQL("DROP TABLE IF EXISTS favorites");
            db.execSQL("DROP TABLE IF EXISTS lastviewedchannel");
            PvrRecordingTable.dropTable(db);
            db.execSQL("DROP TABLE IF EXISTS paginated_requests");
            EPGDBProvider.dropViews(db);
            onCreate(db);
        }
    }

    /**
     * Delete cache directory files.
     *
     * @param context Current application context.
     */
    private static void clearCacheDir(final Context context) {
        if (context != null) {
            File cacheDir = context.getApplicationContext().getCacheDir();
            if (cacheDir.exists()) {
                // The "lib" entry is kept; every other file or folder under the cache directory is
                // emptied or deleted, and the results are ignored.
                for (String fileName : cacheDir.list()) {
                    if (!fileName.equals("lib")) {
                        deleteRecursive(new File(cacheDir, fileName));
                    }
                }
            }
        }
    }
}
