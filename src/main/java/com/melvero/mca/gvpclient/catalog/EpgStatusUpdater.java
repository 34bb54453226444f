/*
 * Background task run after a time slot finishes. It counts the rows of the paginated request
 * table that match the id pattern and still have a datetime of 0. Only when that count is zero
 * does it set epg_status to 1 on the channel table.
 */
package com.melvero.mca.gvpclient.catalog;

import android.content.ContentValues;
import android.database.Cursor;

import com.melvero.mca.gvpclient.async.Task;
import com.melvero.mca.gvpclient.database.EpgDataSource;

final class EpgStatusUpdater extends Task {

    final EpgManager manager;

    EpgStatusUpdater(EpgManager a_outerClass) {
        this.manager = a_outerClass;
    }

    @Override
    public final Object run() {
        // Count the paginated request rows whose datetime is still 0
        EpgDataSource db = manager.getDatabase();
        String selection = "_id LIKE ? AND datetime=?";
        // In a LIKE pattern both % and _ are wildcards, so "%_%" matches any id with at least one
        // character.
        String [] params = {"%_%",String.valueOf(0L)};
        Cursor paginated = db.query(EpgDataSource.paginatedRequestsUri, new String[] {"COUNT(*)"}, selection, params, null);
        boolean active = false;
        if (paginated != null) {
            // A null cursor or an empty result leaves the flag false, so the status is not
            // updated.
            if (paginated.moveToFirst() && paginated.getInt(0) == 0) {
                active = true;
            }
            paginated.close();
        }

        if (active) {
            // No such row left: update the EPG status of the channels
            EpgDataSource dbToUpdate = manager.getDatabase();
            ContentValues values = new ContentValues();
            values.put("epg_status", 1);
            dbToUpdate.updateValues(EpgDataSource.channelUri, values);
        }
        return null;
    }
}
