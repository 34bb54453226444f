package com.melvero.mca.go.data.persistence;

import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.content.Context;

import com.melvero.mca.go.data.persistence.dao.DownloadItemDao;
import com.melvero.mca.go.data.persistence.dao.PlayableItemDaoImpl;

public class DownloadDatabase_Impl extends DownloadDatabase {
    private volatile DownloadItemDao voDPlayableItemDao;

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The first hash is the schema identity also written into room_master_table; the two must
        // stay equal or the open check fails.
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new DownloadDatabaseOpenCallback(this), "c1f4de58ede3dce5cd9eb302ff1968d0", "3696bc8b344e8de24a57fba637465cd2");
        Context context = configuration.b;
        SupportSQLiteOpenHelper.Configuration.Builder configBuilder = new SupportSQLiteOpenHelper.Configuration.Builder(context);
        configBuilder.b = configuration.c;
        configBuilder.c = _openCallback;
        // Builder checks repeated here because the builder fields are set directly rather than
        // through build().
        if (configBuilder.c == null) {
            throw new IllegalArgumentException("Must set a callback to create the configuration.");
        }
        if (configBuilder.a == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        SupportSQLiteOpenHelper.Configuration requestConfig = new SupportSQLiteOpenHelper.Configuration(configBuilder.a, configBuilder.b, configBuilder.c);
        SupportSQLiteOpenHelper sqliteOpenHelper = configuration.a.a(requestConfig);
        return sqliteOpenHelper;
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "VoDPlayableItem");
    }

    /**
     * Double-checked lazy creation: the volatile field lets the fast path skip the lock once the
     * DAO exists, and the second null check inside the lock stops two threads building two
     * instances.
     */
    @Override
    public final DownloadItemDao getVoDPlayableItemDao() {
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
}
