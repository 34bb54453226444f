/*
 * Wraps a Room shared statement that deletes every row of the VoDPlayableItem table. Room builds
 * the SQL from createQuery and reuses the compiled statement.
 */
package com.melvero.mca.go.data.persistence.dao;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.SharedSQLiteStatement;

final class VodPlayableItemDeleteQuery extends SharedSQLiteStatement {
    final PlayableItemDaoImpl dao;

    VodPlayableItemDeleteQuery(PlayableItemDaoImpl dao, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.dao = dao;
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM VoDPlayableItem";
    }
}
