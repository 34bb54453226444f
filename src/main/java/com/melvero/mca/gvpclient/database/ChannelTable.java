/*
 * Builds the SQL text for the channel table: its schema with two indexes, the matching drop
 * statements, a column list that qualifies each column as channel.x and aliases it channel_x, and
 * a row of literal default values. The projection is built on first use and cached in a static
 * field, while the default-value string is rebuilt on every call. Only createTable and dropTable
 * touch a database, running their statements on the one they are given.
 */
package com.melvero.mca.gvpclient.database;

import android.database.sqlite.SQLiteDatabase;

public final class ChannelTable {

    /**
     * Cached result of getProjection; null until the first call, then reused for the life of the
     * class.
     */
    private static String projection;

    public static void createTable(SQLiteDatabase db) {
        // The composite key lets the same channel _id exist once per epg_version, so several guide
        // versions of a channel can sit side by side.
        final String createChannelTable = "CREATE TABLE IF NOT EXISTS channel ( _id INTEGER NOT NULL , epg_version INTEGER NOT NULL , name TEXT , description TEXT , call_letter TEXT , channel_number INTEGER , epg_id INTEGER , is_active INTEGER , is_playback INTEGER , is_restarttv INTEGER , is_startover INTEGER , is_cdn_enabled INTEGER , provider_channel TEXT , lxd_channel TEXT , is_dvr INTEGER , logo_url TEXT , icon_url TEXT , default_language_orders TEXT , epg_status INTEGER ,  PRIMARY KEY  ( _id, epg_version )  ) ";
        db.execSQL(createChannelTable);

        // These plain CREATE INDEX statements throw if the indexes already exist, so calling
        // createTable on a database that has them fails here even though the table statement
        // itself is tolerated.
        db.execSQL("CREATE INDEX channel_table_index ON channel ( _id, epg_version ) ");
        db.execSQL("CREATE INDEX channel_id_table_index ON channel ( _id ) ");
    }

    public static void dropTable(SQLiteDatabase db){
        // In SQLite, dropping a table also removes its indexes; IF EXISTS keeps the two following
        // statements from throwing once that has happened.
        db.execSQL("DROP TABLE IF EXISTS channel");
        db.execSQL("DROP INDEX IF EXISTS channel_table_index");
        db.execSQL("DROP INDEX IF EXISTS channel_id_table_index");
    }

    public static String getProjection(){
        if (projection == null) {
            final StringBuilder projectionBuilder = new StringBuilder();
            String[] mChannelProjection = {
                    "_id",
                    "epg_version",
                    "name",
                    "description",
                    "call_letter",
                    "channel_number",
                    "epg_id",
                    "is_active",
                    "is_playback",
                    "is_restarttv",
                    "is_startover",
                    "is_cdn_enabled",
                    "provider_channel",
                    "lxd_channel",
                    "is_dvr",
                    "logo_url",
                    "icon_url",
                    "default_language_orders"

            };


            // Each name becomes "channel.x AS channel_x", joined by ", " with nothing after the
            // last, e.g. "channel._id AS channel__id, channel.epg_version AS channel_epg_version,
            // ...".
            for (int i = 0; i < mChannelProjection.length; i++) {
                projectionBuilder.append("channel");
                projectionBuilder.append(".");
                projectionBuilder.append(mChannelProjection[i]);
                projectionBuilder.append(" AS ");
                projectionBuilder.append("channel");
                projectionBuilder.append("_");
                projectionBuilder.append(mChannelProjection[i]);
                if (i!=(mChannelProjection.length-1)){
                    projectionBuilder.append(", ");
                }
            }

            projection = projectionBuilder.toString();
        }

        return projection;
    }

    public static String getDefaultColumnValues() {
        StringBuilder builder = new StringBuilder();
        // One SQL literal per column in the projection's order: numbers as text, quoted words as
        // string literals, and "null" as SQL NULL.
        String[] mChannelColumns = {
                String.valueOf(-1L),                           // _id
                String.valueOf(0),                             // epg_version
                "'name'",                                      // name
                "'description'",                               // description
                "'call_letter'",                               // call_letter
                "null",                                        // channel_number
                "null", 										// epg_id
                String.valueOf(1),                             // is_active
                String.valueOf(1),                             // is_playback
                String.valueOf(0),                             // is_restarttv
                String.valueOf(0),                             // is_startover
                String.valueOf(0),                             // is_cdn_enabled
                "null", 										// provider_channel
                "null", 										// lxd_channel
                String.valueOf(1),                             // is_dvr
                "'logo_url'", 		                            // logo_url
                "'icon_url'", 			                        // icon_url
                "'default_language_orders'", 			        // default_language_orders

        };
        // len is the last index, so a separator follows every value but the final one, giving "-1,
        // 0, 'name', 'description', 'call_letter', null, ...".
        int len = mChannelColumns.length - 1;
        int count = 0;
        for (String value : mChannelColumns) {
            builder.append(value);
            if (count < len) {
                builder.append(", ");
            }
            count++;
        }
        return builder.toString();
    }
}
