/*
 * Background task that writes one row, keyed by a request cache key with a timestamp, into the
 * paginated requests table. GVPClient.insertPaginatedRequest creates it and runs it through Async
 * only when a database exists.
 */
package com.melvero.mca.gvpclient;

import android.content.ContentValues;

import com.melvero.mca.gvpclient.async.Task;
import com.melvero.mca.gvpclient.database.EpgDataSource;

final class InsertPaginatedRequestTask extends Task<Object>
{
    final String requestKey;
    final EpgDataSource database;
    final long timestamp;

    InsertPaginatedRequestTask(final String cacheKey, final long timestamp,
                                      final EpgDataSource database)
    {
        super();
        this.requestKey = cacheKey;
        this.timestamp = timestamp;
        this.database = database;
    }

    @Override
    public final Object run()
    {
        final String key = String.valueOf(requestKey);
        if (key != null)
        {
            final ContentValues values = new ContentValues();
            // The "_id" column holds the cache key, so each key maps to one row whose "datetime"
            // records the time written.
            values.put("_id", key);
            values.put("datetime", timestamp);
            database.insertValues(EpgDataSource.paginatedRequestsUri, values);
        }
        return null;
    }
}
