/*
 * Provides the SQLite side of a Room database with one table, VoDPlayableItem, at schema version
 * 1. createOpenHelper wraps an inner delegate in a RoomOpenHelper, which calls the delegate to
 * create, drop, open or validate the schema. The delegate writes the table and the identity hash,
 * and on open hands the live database back to the outer class. The invalidation tracker watches
 * the same table, and the DAO is built once, on first request, against this database.
 */
package com.melvero.mca.go.data.persistence;

import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.content.Context;
import android.arch.persistence.room.util.TableInfo;
import android.arch.persistence.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;

import com.melvero.mca.go.data.persistence.dao.DownloadItemDao;
import com.melvero.mca.go.data.persistence.dao.PlayableItemDaoImpl;

public class DownloadDatabase_Impl extends DownloadDatabase {
    /**
     * volatile so that a DAO assigned under the lock by one thread is seen fully built by other
     * threads on the unlocked fast path.
     */
    private volatile DownloadItemDao voDPlayableItemDao;

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The two hash strings are passed as they stand; the first is the same value
        // createAllTables stores in room_master_table, which RoomOpenHelper checks against when it
        // opens an existing file.
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new DownloadDatabaseOpenCallback(this), "c1f4de58ede3dce5cd9eb302ff1968d0", "3696bc8b344e8de24a57fba637465cd2");
        Context context = configuration.context;
        SupportSQLiteOpenHelper.Configuration.Builder configBuilder = SupportSQLiteOpenHelper.Configuration.builder(context);
        configBuilder.name(configuration.name);
        configBuilder.callback(_openCallback);
        // build() checks that the callback and the context are set.
        SupportSQLiteOpenHelper.Configuration requestConfig = configBuilder.build();
        // The helper comes from the factory carried by the configuration, so the caller that
        // builds the database chooses the SQLite implementation.
        SupportSQLiteOpenHelper sqliteOpenHelper = configuration.sqliteOpenHelperFactory.create(requestConfig);
        return sqliteOpenHelper;
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Only VoDPlayableItem is tracked, so observers learn of writes to that table alone.
        return new InvalidationTracker(this, "VoDPlayableItem");
    }

    @Override
    public final DownloadItemDao getVoDPlayableItemDao() {
        // Once the DAO exists this returns without locking. The second null check inside the lock
        // stops two threads racing on the first call from building two PlayableItemDaoImpl
        // instances.
        if (this.voDPlayableItemDao != null) {
            return this.voDPlayableItemDao;
        }
        synchronized (this) {
            if (this.voDPlayableItemDao == null) {
                this.voDPlayableItemDao = new PlayableItemDaoImpl(this);
            }
            DownloadItemDao downloadItemDao = this.voDPlayableItemDao;
            return downloadItemDao;
        }
    }

    /**
     * Delegate that RoomOpenHelper calls for schema work; it keeps the outer database so that
     * onOpen can hand over the live connection.
     */
    static final class DownloadDatabaseOpenCallback extends RoomOpenHelper.Delegate {
        final DownloadDatabase_Impl database;

        DownloadDatabaseOpenCallback(DownloadDatabase_Impl database) {
            // Schema version 1, which RoomOpenHelper compares with the file's version to decide
            // whether migrations run.
            super(1);
            this.database = database;
        }

        @Override
        public final void createAllTables(SupportSQLiteDatabase _db) {
            // Column types and NOT NULL flags here must stay in step with the Column entries in
            // validateMigration; id is the single primary key column.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `VoDPlayableItem` (`id` INTEGER NOT NULL, `seriesId` INTEGER NOT NULL, `seasonNumber` INTEGER NOT NULL, `episodeNumber` INTEGER NOT NULL, `title` TEXT, `ageRating` TEXT, `description` TEXT, `duration` INTEGER NOT NULL, `movieType` INTEGER, `aftdQualities` INTEGER NOT NULL, `medias` TEXT, `trailers` TEXT, `subtitles` TEXT, `distributor` TEXT, `commercializationType` INTEGER, `transparentProviderType` INTEGER, `providerId` INTEGER NOT NULL, `sourceProductType` INTEGER NOT NULL, `sourceProductId` INTEGER NOT NULL, `defaultLanguageOrders` TEXT, `userQuality` INTEGER NOT NULL, `coverImageUrl` TEXT, `landscapeImageUrl` TEXT, `editorialImageUrl` TEXT, `expirationDate` INTEGER NOT NULL, `licenseEnd` INTEGER NOT NULL, `pathD2p` TEXT, `sizeD2p` REAL, `subtitleD2p` TEXT, `audioD2p` TEXT, `videoD2p` TEXT, `progressD2p` INTEGER, `progressUpdating` INTEGER, `created_dateD2p` INTEGER, `licence_dateD2p` INTEGER, `error_messageD2p` TEXT, `stateD2p` TEXT, `statesD2p` TEXT, `uxReference` TEXT, `trackId` TEXT, PRIMARY KEY(`id`))");
            _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // Stores the identity hash so that a later open can detect a schema that no longer
            // matches. OR REPLACE keeps a single row when the tables are created again.
            _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"c1f4de58ede3dce5cd9eb302ff1968d0\")");
        }

        @Override
        public final void dropAllTables(SupportSQLiteDatabase _db) {
            // Drops only the data table. room_master_table stays, and its row is overwritten by
            // createAllTables when the tables are rebuilt.
            _db.execSQL("DROP TABLE IF EXISTS `VoDPlayableItem`");
        }

        @Override
        public final void onCreate(SupportSQLiteDatabase _db) {
            if (this.database.mCallbacks != null) {
                int size = this.database.mCallbacks.size();
                for (int i = 0; i < size; i++) {
                    this.database.mCallbacks.get(i);
                }
            }
        }

        @Override
        public final void onOpen(SupportSQLiteDatabase _db) {
            // Set before the tracker is initialised, giving the outer database the handle its
            // queries run on.
            this.database.mDatabase = _db;
            // Sets up the modification log and the tracker's cleanup statement once per tracker.
            this.database.internalInitInvalidationTracker(_db);
            if (this.database.mCallbacks != null) {
                int size = this.database.mCallbacks.size();
                for (int i = 0; i < size; i++) {
                    this.database.mCallbacks.get(i);
                }
            }
        }

        @Override
        public final void validateMigration(SupportSQLiteDatabase _db) {
            // Builds the expected shape of VoDPlayableItem, 40 columns to match createAllTables.
            // Each Column takes the name, the declared type, whether it is NOT NULL, and its
            // position in the primary key: 1 for id, 0 for every other column.
            HashMap<String, TableInfo.Column> _columnsVoDPlayableItem = new HashMap<>(40);
            _columnsVoDPlayableItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
            _columnsVoDPlayableItem.put("seriesId", new TableInfo.Column("seriesId", "INTEGER", true, 0));
            _columnsVoDPlayableItem.put("seasonNumber", new TableInfo.Column("seasonNumber", "INTEGER", true, 0));
            _columnsVoDPlayableItem.put("episodeNumber", new TableInfo.Column("episodeNumber", "INTEGER", true, 0));
            _columnsVoDPlayableItem.put("title", new TableInfo.Column("title", "TEXT", false, 0));
            _columnsVoDPlayableItem.put("ageRating", new TableInfo.Column("ageRating", "TEXT", false, 0));
            _columnsVoDPlayableItem.put("description", new TableInfo.Column("description", "TEXT", false, 0));
            _columnsVoDPlayableItem.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0));
            _columnsVoDPlayableItem.put("movieType", new TableInfo.Column("movieType", "INTEGER", false, 0));
            _columnsVoDPlayableItem.put("aftdQualities", new TableInfo.Column("aftdQualities", "INTEGER", true, 0));
            _columnsVoDPlayableItem.put("medias", new TableInfo.Column("medias", "TEXT", false, 0));
            _columnsVoDPlayableItem.put("trailers", new TableInfo.Column("trailers", "TEXT", false, 0));
            _columnsVoDPlayableItem.put("subtitles", new TableInfo.Column("subtitles", "TEXT", false, 0));
            _columnsVoDPlayableItem.put("distributor", new TableInfo.Column("distributor", "TEXT", false, 0));
            _columnsVoDPlayableItem.put("commercializationType", new TableInfo.Column("commercializationType", "INTEGER", false, 0));
            _columnsVoDPlayableItem.put("transparentProviderType", new TableInfo.Column("transparentProviderType", "INTEGER", false, 0));
            _columnsVoDPlayableItem.put("providerId", new TableInfo.Column("providerId", "INTEGER", true, 0));
            _columnsVoDPlayableItem.put("sourceProductType", new TableInfo.Column("sourceProductType", "INTEGER", true, 0));
            _columnsVoDPlayableItem.put("sourceProductId", new TableInfo.Column("sourceProductId", "INTEGER", true, 0));
            _columnsVoDPlayableItem.put("defaultLanguageOrders", new TableInfo.Column("defaultLanguageOrders", "TEXT", false, 0));
            _columnsVoDPlayableItem.put("userQuality", new TableInfo.Column("userQuality", "INTEGER", true, 0));
            _columnsVoDPlayableItem.put("coverImageUrl", new TableInfo.Column("coverImageUrl", "TEXT", false, 0));
            _columnsVoDPlayableItem.put("landscapeImageUrl", new TableInfo.Column("landscapeImageUrl", "TEXT", false, 0));
            _columnsVoDPlayableItem.put("editorialImageUrl", new TableInfo.Column("editorialImageUrl", "TEXT", false, 0));
            _columnsVoDPlayableItem.put("expirationDate", new TableInfo.Column("expirationDate", "INTEGER", true, 0));
            _columnsVoDPlayableItem.put("licenseEnd", new TableInfo.Column("licenseEnd", "INTEGER", true, 0));
            _columnsVoDPlayableItem.put("pathD2p", new TableInfo.Column("pathD2p", "TEXT", false, 0));
            _columnsVoDPlayableItem.put("sizeD2p", new TableInfo.Column("sizeD2p", "REAL", false, 0));
            _columnsVoDPlayableItem.put("subtitleD2p", new TableInfo.Column("subtitleD2p", "TEXT", false, 0));
            _columnsVoDPlayableItem.put("audioD2p", new TableInfo.Column("audioD2p", "TEXT", false, 0));
            _columnsVoDPlayableItem.put("videoD2p", new TableInfo.Column("videoD2p", "TEXT", false, 0));
            _columnsVoDPlayableItem.put("progressD2p", new TableInfo.Column("progressD2p", "INTEGER", false, 0));
            _columnsVoDPlayableItem.put("progressUpdating", new TableInfo.Column("progressUpdating", "INTEGER", false, 0));
            _columnsVoDPlayableItem.put("created_dateD2p", new TableInfo.Column("created_dateD2p", "INTEGER", false, 0));
            _columnsVoDPlayableItem.put("licence_dateD2p", new TableInfo.Column("licence_dateD2p", "INTEGER", false, 0));
            _columnsVoDPlayableItem.put("error_messageD2p", new TableInfo.Column("error_messageD2p", "TEXT", false, 0));
            _columnsVoDPlayableItem.put("stateD2p", new TableInfo.Column("stateD2p", "TEXT", false, 0));
            _columnsVoDPlayableItem.put("statesD2p", new TableInfo.Column("statesD2p", "TEXT", false, 0));
            _columnsVoDPlayableItem.put("uxReference", new TableInfo.Column("uxReference", "TEXT", false, 0));
            _columnsVoDPlayableItem.put("trackId", new TableInfo.Column("trackId", "TEXT", false, 0));
            // The table declares no foreign keys or indices, so both expected sets are empty.
            HashSet<TableInfo.ForeignKey> _foreignKeysVoDPlayableItem = new HashSet<>(0);
            HashSet<TableInfo.Index> _indicesVoDPlayableItem = new HashSet<>(0);
            TableInfo _infoVoDPlayableItem = new TableInfo("VoDPlayableItem", _columnsVoDPlayableItem, _foreignKeysVoDPlayableItem, _indicesVoDPlayableItem);
            // Reads the table's actual layout from the open file and compares it as a whole with
            // the expected one. Example: a migration that leaves out trackId yields 39 columns,
            // equals fails, and an IllegalStateException is thrown that lists both layouts.
            TableInfo _existingVoDPlayableItem = TableInfo.read(_db, "VoDPlayableItem");
            if (!_infoVoDPlayableItem.equals(_existingVoDPlayableItem)) {
                String str = "Migration didn't properly handle VoDPlayableItem(com.melvero.mca.go.common.model.VoDPlayableItem).\n Expected:\n";
                throw new IllegalStateException(str + _infoVoDPlayableItem + "\n Found:\n" + _existingVoDPlayableItem);
            }
        }
    }
}
