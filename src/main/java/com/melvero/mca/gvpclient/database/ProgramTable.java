/*
 * Produces SQL for the program table: schema and index creation, drop statements, WHERE clauses
 * selecting a channel's programs by time, an OR-joined filter clause, a cached aliased column
 * list, rows of literal placeholder values, and the binding of a ContentValues row onto a prepared
 * statement. The selections name columns as program_x, the same names getProjection gives as
 * aliases, so they line up with queries that select through that projection. A time of -1 switches
 * the matching time condition off. Binding is positional and assumes a statement whose 21
 * parameters follow the table's column order.
 */
package com.melvero.mca.gvpclient.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.melvero.mca.gvpclient.model.ProgramFilter;

import java.util.List;

public final class ProgramTable {
    /**
     * Holds the text "0" and is used wherever a literal zero column value is needed.
     */
    public final static String ZERO = String.valueOf(0);

    /** Default time value. */
    public static final String DEFAULT_ZERO = ZERO;

    /**
     * Cached result of getProjection, built on the first call and reused afterwards.
     */
    private static String projection = null;

    public static void createTable(SQLiteDatabase db){

        // The key spans _id, channel_id, epg_version and epg_program_id, allowing one row per
        // program, channel and guide version. Unlike the channel table this statement has no IF
        // NOT EXISTS, so it throws if the table is already there.
        final String createProgramTable = "CREATE TABLE program ( _id INTEGER NOT NULL , channel_id INTEGER NOT NULL , name TEXT , shortDescription TEXT , detailDescription TEXT , start_time INTEGER , end_time INTEGER , age_rating TEXT , cover_image_url TEXT , videoframe_image_url TEXT , banner_image_url TEXT , epg_program_id INTEGER NOT NULL , epg_network_dvr INTEGER , epg_series_id INTEGER , epg_episode_number INTEGER , epg_season_number INTEGER , epg_episode_title TEXT , epg_series_name TEXT , epg_program_type TEXT , epg_program_genre TEXT , epg_version INTEGER NOT NULL ,  PRIMARY KEY  ( _id, channel_id, epg_version, epg_program_id )  ) ";

        db.execSQL(createProgramTable);
        db.execSQL("CREATE INDEX program_table_channel_id_index ON program ( channel_id ) ");
        db.execSQL("CREATE INDEX program_table_start_time_index ON program ( start_time ) ");
        db.execSQL("CREATE INDEX program_table_id_index ON program ( _id ) ");
    }

    public static void dropTable(SQLiteDatabase db){
        // SQLite removes indexes along with their table; IF EXISTS keeps the later index drops
        // from failing.
        db.execSQL("DROP TABLE IF EXISTS program");
        db.execSQL("DROP INDEX IF EXISTS program_table_channel_id_index");
        db.execSQL("DROP INDEX IF EXISTS program_table_start_time_index");
        db.execSQL("DROP INDEX IF EXISTS program_table_id_index");
    }

    public static String selectionForChannelInRange(long channelId, long startTime, long endTime) {
        StringBuilder selectionBuilder = new StringBuilder();

        // The channel condition is always present; the range conditions are gathered separately so
        // " AND " is added only when at least one of them exists.
        selectionBuilder.append("program").append("_").append("channel_id").append("=").append(channelId);

        StringBuilder rangeBuilder = new StringBuilder();
        // -1 means no bound. For channel 5, start 100 and end 200 the result is
        // "program_channel_id=5 AND program_start_time<=100 AND program_end_time>=200", which
        // matches programs that start by 100 and last until at least 200, covering the whole span.
        if (startTime != -1L) {
            rangeBuilder.append("program").append("_").append("start_time").append("<=").append(startTime);
        }
        if (endTime != -1L) {
            if (startTime != -1L) {
                rangeBuilder.append(" AND ");
            }
            rangeBuilder.append("program").append("_").append("end_time").append(">=").append(endTime);
        }

        String rangeQuery = rangeBuilder.toString();
        // rangeQuery is never null here; the emptiness check leaves out the " AND " when both
        // bounds are -1, so only the channel condition remains.
        if (rangeQuery != null && !rangeQuery.isEmpty()) {
            selectionBuilder.append(" AND ").append(rangeQuery);
        }

        return selectionBuilder.toString();

    }

    public static String selectionForChannelAt(long channelId, long time) {
        StringBuilder selectionBuilder = new StringBuilder();

        selectionBuilder.append("program").append("_").append("channel_id").append("=").append(channelId);

        // With time -1 only the channel condition comes back. For channel 5 at time 150 it gives
        // "program_channel_id=5 AND program_start_time<=150 AND program_end_time>150"; the end is
        // exclusive, so a program ending at 150 is skipped and the one starting at 150 is picked.
        if (time != -1L) {
            selectionBuilder.append(" AND ");
            selectionBuilder.append("program").append("_").append("start_time").append("<=").append(time);
            selectionBuilder.append(" AND ");
            selectionBuilder.append("program").append("_").append("end_time").append(">").append(time);
        }

        return selectionBuilder.toString();

    }

    public static String getFilterSelection(List<ProgramFilter> filterList) {
        // A null list and an empty list both yield "", since the parentheses and loop are then
        // skipped. Otherwise each filter's clause is joined by " OR " inside " ( " and " ) ", e.g.
        // " ( a OR b ) ".
        if (filterList != null) {
            StringBuilder builder = new StringBuilder();
            if (filterList.size() > 0) {
                builder.append(" ( ");
            }
            for (ProgramFilter prgramFilter : filterList) {
                builder.append(ProgramFilter.getSelectionQuery(prgramFilter,
                        true));
                // Whether to add " OR " is decided by comparing the current filter with the last
                // list element by identity, not by position.
                if (prgramFilter != filterList.get(filterList.size() - 1)) {
                    builder.append(" OR ");
                }
            }
            if (filterList.size() > 0) {
                builder.append(" ) ");
            }
            return builder.toString();
        }
        return "";
    }


    public static String getProjection(){
        if (projection == null) {
            final StringBuilder projectionBuilder = new StringBuilder();

            String[] mProgramProjection = {
                    "_id",
                    "channel_id",
                    "name",
                    "shortDescription",
                    "detailDescription",
                    "start_time",
                    "end_time",
                    "age_rating",
                    "cover_image_url",
                    "videoframe_image_url",
                    "banner_image_url",
                    "epg_program_id",
                    "epg_network_dvr",
                    "epg_series_id",
                    "epg_episode_number",
                    "epg_season_number",
                    "epg_episode_title",
                    "epg_series_name",
                    "epg_program_type",
                    "epg_program_genre"
            };

            // Each column becomes "program.x AS program_x", comma-separated, e.g. "program._id AS
            // program__id, program.channel_id AS program_channel_id, ..."; epg_version is not
            // among them.
            for (int i = 0; i < mProgramProjection.length; i++) {
                projectionBuilder.append("program");
                projectionBuilder.append(".");
                projectionBuilder.append(mProgramProjection[i]);
                projectionBuilder.append(" AS ");
                projectionBuilder.append("program");
                projectionBuilder.append("_");
                projectionBuilder.append(mProgramProjection[i]);
                if (i!=(mProgramProjection.length-1)){
                    projectionBuilder.append(", ");
                }

            }

            projection = projectionBuilder.toString();
        }

        return projection;

    }
    public static String getValuesForChannel(final String channelId) {
        // Both times are the literal "0", so the row carries 0 as start_time and end_time.
        final String week = DEFAULT_ZERO;
        final String day = DEFAULT_ZERO;
        return getValuesForChannelRange(channelId, week, day);
    }

    public static String getValuesForChannelAt(String channelId, String time) {
        // Passes the same value as both start and end, so "150" ends up in start_time and end_time
        // alike.
        return getValuesForChannelRange(channelId, time, time);
    }

    private static String getValuesForChannelRange(String channelId, String week, String day) {
        StringBuilder builder = new StringBuilder();
        // Twenty literals in getProjection's column order. channelId and the two times are
        // inserted unquoted, exactly as given, so they must already be valid SQL literals; the
        // week and day parameters land in start_time and end_time.
        String[] mProgramColumns = {

                String.valueOf(-1),                               	// _ID
                channelId,                                          // CHANNEL_ID
                "null",                                             // NAME
                "null",                                             // SHORT_DESCRIPTION
                "null",                                             // DETAIL_DESCRIPTION
                week,                                               // START_TIME
                day,                                                // END_TIME
                "null",                                             // AGE_RATING
                "null",                                             // COVER_IMAGE
                "null",                                             // VIDEOFRAME_IMAGE
                "null",                                             // BANNER_IMAGE
                ZERO, 	                                            // EPG_ID
                ZERO,  	                                            // IS_DVR_ABLE
                ZERO,   	                                        // EPG_SERIES_ID
                ZERO,   	                                        // EPG_EPISODE
                ZERO, 		                                        // EPG_SEASON
                "null",                                          	// EPG_EPISODE_TITLE
                "null",                                          	// EPG_SERIES_NAME
                "null",                                          	// EPG_PROGRAM_TYPE
                "null",                                          	// EPG_CONTENT_GENRE
        };
        // ", " follows every value except the last, e.g. "-1, 5, null, null, null, 0, 0, null,
        // ...".
        int len = mProgramColumns.length - 1;
        int count = 0;
        for (String value : mProgramColumns) {
            builder.append(value);
            if (count < len) {
                builder.append(", ");
            }
            count++;
        }
        return builder.toString();

    }
    public static void bindProgramValues(SQLiteStatement statement, ContentValues values){
        // Indexes follow the CREATE TABLE column order, 1 for _id through 20 for epg_program_genre
        // and 21 for epg_version, so the statement must list its placeholders in that order; the
        // order of the bind calls does not matter. Every key must hold a non-null value: a null
        // from getAsInteger fails when unboxed to long, and bindString rejects null.
        statement.bindLong(1, values.getAsInteger("_id"));
        statement.bindLong(2, values.getAsInteger("channel_id"));
        statement.bindString(3, values.getAsString("name"));
        statement.bindLong(21, values.getAsInteger("epg_version"));
        statement.bindLong(6, values.getAsInteger("start_time"));
        statement.bindLong(7, values.getAsInteger("end_time"));
        // age_rating is read with getAsInteger, so its stored value has to convert to an integer
        // for the bind to succeed.
        statement.bindLong(8, values.getAsInteger("age_rating"));
        statement.bindString(4, values.getAsString("shortDescription"));
        statement.bindString(5, values.getAsString("detailDescription"));
        statement.bindString(9, values.getAsString("cover_image_url"));
        statement.bindString(10, values.getAsString("videoframe_image_url"));
        statement.bindString(11, values.getAsString("banner_image_url"));
        statement.bindLong(12, values.getAsInteger("epg_program_id"));
        statement.bindLong(13, values.getAsInteger("epg_network_dvr"));
        statement.bindLong(14, values.getAsInteger("epg_series_id"));
        statement.bindLong(15, values.getAsInteger("epg_episode_number"));
        statement.bindLong(16, values.getAsInteger("epg_season_number"));
        statement.bindString(17, values.getAsString("epg_episode_title"));
        statement.bindString(18, values.getAsString("epg_series_name"));
        statement.bindString(19, values.getAsString("epg_program_type"));
        statement.bindString(20, values.getAsString("epg_program_genre"));
    }
}
