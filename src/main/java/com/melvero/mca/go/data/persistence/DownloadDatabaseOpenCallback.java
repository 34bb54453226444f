package com.melvero.mca.go.data.persistence;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class DownloadDatabaseOpenCallback extends RoomOpenHelper.Delegate {
    final DownloadDatabase_Impl database;

    DownloadDatabaseOpenCallback(DownloadDatabase_Impl database) {
        this.database = database;
    }

    /**
     * Creates the schema on a fresh database. Column order and types here must match the
     * validation map in d, or opening fails.
     */
    @Override
    public final void b(SupportSQLiteDatabase _db) {
        _db.c("CREATE TABLE IF NOT EXISTS `VoDPlayableItem` (`id` INTEGER NOT NULL, `seriesId` INTEGER NOT NULL, `seasonNumber` INTEGER NOT NULL, `episodeNumber` INTEGER NOT NULL, `title` TEXT, `ageRating` TEXT, `description` TEXT, `duration` INTEGER NOT NULL, `movieType` INTEGER, `aftdQualities` INTEGER NOT NULL, `medias` TEXT, `trailers` TEXT, `subtitles` TEXT, `distributor` TEXT, `commercializationType` INTEGER, `transparentProviderType` INTEGER, `providerId` INTEGER NOT NULL, `sourceProductType` INTEGER NOT NULL, `sourceProductId` INTEGER NOT NULL, `defaultLanguageOrders` TEXT, `userQuality` INTEGER NOT NULL, `coverImageUrl` TEXT, `landscapeImageUrl` TEXT, `editorialImageUrl` TEXT, `expirationDate` INTEGER NOT NULL, `licenseEnd` INTEGER NOT NULL, `pathD2p` TEXT, `sizeD2p` REAL, `subtitleD2p` TEXT, `audioD2p` TEXT, `videoD2p` TEXT, `progressD2p` INTEGER, `progressUpdating` INTEGER, `created_dateD2p` INTEGER, `licence_dateD2p` INTEGER, `error_messageD2p` TEXT, `stateD2p` TEXT, `statesD2p` TEXT, `uxReference` TEXT, `trackId` TEXT, PRIMARY KEY(`id`))");
        _db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Id 42 is the single row holding the identity hash; INSERT OR REPLACE keeps it at one row
        // on re-creation.
        _db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"c1f4de58ede3dce5cd9eb302ff1968d0\")");
    }

    /**
     * Drops the only table so the schema can be rebuilt from scratch.
     */
    @Override
    public final void a(SupportSQLiteDatabase _db) {
        _db.c("DROP TABLE IF EXISTS `VoDPlayableItem`");
    }

    @Override
    public final void a() {
        if (this.database.e != null) {
            int size = this.database.e.size();
            for (int i = 0; i < size; i++) {
                this.database.e.get(i);
            }
        }
    }

    /**
     * Runs on every open. Stores the database handle before anything else so later queries have a
     * connection.
     */
    @Override
    public final void c(SupportSQLiteDatabase _db) {
        this.database.a = _db;
        InvalidationTracker tracker = this.database.c;
        // The tracker lock plus the d flag make the temp-table setup run only once per tracker
        // even across reopen calls.
        synchronized (tracker) {
            if (!tracker.d) {
                // Setup statements run in a transaction; _db.c() marks success and b() always ends
                // it, so a failed statement rolls back and leaves the flag unset for a retry.
                _db.a();
                try {
                    // Temp storage in memory and recursive triggers are required so the
                    // modification log can record changes made by triggers.
                    _db.c("PRAGMA temp_store = MEMORY;");
                    _db.c("PRAGMA recursive_triggers='ON';");
                    _db.c("CREATE TEMP TABLE room_table_modification_log(version INTEGER PRIMARY KEY AUTOINCREMENT, table_id INTEGER)");
                    _db.c();
                } finally {
                    _db.b();
                }
                tracker.a(_db);
                // Compiled cleanup keeps only the newest log row per table, so the log stays
                // bounded at one row per tracked table.
                tracker.e = _db.a("DELETE FROM room_table_modification_log WHERE version NOT IN( SELECT MAX(version) FROM room_table_modification_log GROUP BY table_id)");
                tracker.d = true;
            }
        }
        if (this.database.e != null) {
            int size = this.database.e.size();
            for (int i = 0; i < size; i++) {
                this.database.e.get(i);
            }
        }
    }

    /**
     * Validates the on-disk table against the expected columns; any difference in name, type,
     * nullability or primary-key position throws rather than reading mismatched data.
     */
    @Override
    public final void d(SupportSQLiteDatabase _db) {
        HashMap<String, TableInfo.Column> _columnsVoDPlayableItem = new HashMap<>(40);
        // The last argument is the primary-key position: 1 for id, 0 for every other column.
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
        // No foreign keys or indices are expected, so any added on disk also fails the check.
        HashSet<TableInfo.ForeignKey> _foreignKeysVoDPlayableItem = new HashSet<>(0);
        HashSet<TableInfo.Index> _indicesVoDPlayableItem = new HashSet<>(0);
        TableInfo _infoVoDPlayableItem = new TableInfo("VoDPlayableItem", _columnsVoDPlayableItem, _foreignKeysVoDPlayableItem, _indicesVoDPlayableItem);
        Map<String, TableInfo.Column> _existingColumnsVoDPlayableItem = TableInfo.b(_db, "VoDPlayableItem");
        Set<TableInfo.ForeignKey> _existingF = TableInfo.a(_db, "VoDPlayableItem");
        Set<TableInfo.Index> _existingIndicesVoDPlayableItem = TableInfo.c(_db, "VoDPlayableItem");
        TableInfo _existingVoDPlayableItem = new TableInfo("VoDPlayableItem", _existingColumnsVoDPlayableItem, _existingF, _existingIndicesVoDPlayableItem);
        // Equality covers columns, foreign keys and indices; the message prints both sides so the
        // drift can be diagnosed.
        if (!_infoVoDPlayableItem.equals(_existingVoDPlayableItem)) {
            String str = "Migration didn't properly handle VoDPlayableItem(com.melvero.mca.go.common.model.VoDPlayableItem).\n Expected:\n";
            throw new IllegalStateException(str + _infoVoDPlayableItem + "\n Found:\n" + _existingVoDPlayableItem);
        }
    }
}
