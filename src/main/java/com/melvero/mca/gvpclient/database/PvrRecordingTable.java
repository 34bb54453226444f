/*
 * Supplies SQL for the pvrrecording table that McaDatabaseHelper.onCreate creates: drop statements
 * for it and its two indexes, a column list aliasing each column as pvrrecording_x, and a row of
 * 16 literal defaults in the same order. The projection is built once on first use and cached; the
 * defaults string is rebuilt on every call.
 */
package com.melvero.mca.gvpclient.database;

import android.database.sqlite.SQLiteDatabase;

public final class PvrRecordingTable {

    /**
     * Cached projection, null until the first getProjection call.
     */
    private static String projection;

    public static void dropTable(SQLiteDatabase db){
        // SQLite drops a table's indexes together with it, so IF EXISTS keeps the following index
        // drops from failing.
        db.execSQL("DROP TABLE IF EXISTS pvrrecording");
        db.execSQL("DROP INDEX IF EXISTS pvr_schedule_id_index");
        db.execSQL("DROP INDEX IF EXISTS pvr_state_index");
    }

    public static String getProjection() {
        if (projection == null) {
            final StringBuilder projectionBuilder = new StringBuilder();
            String[] pvrRecordingProjection = {
                    "_id",
                    "schedule_id",
                    "state",
                    "type",
                    "last_modified",
                    "conflicted",
                    "hierarchy",
                    "parent_id",
                    "channel_id",
                    "program_id",
                    "program_name",
                    "start_time",
                    "end_time",
                    "duration",
                    "channel_ref_id",
                    "series_id"
            };

            // Produces "pvrrecording._id AS pvrrecording__id, pvrrecording.schedule_id AS
            // pvrrecording_schedule_id, ..." with ", " only between entries.
            for (int i = 0; i < pvrRecordingProjection.length; i++) {
                projectionBuilder.append("pvrrecording");
                projectionBuilder.append(".");
                projectionBuilder.append(pvrRecordingProjection[i]);
                projectionBuilder.append(" AS ");
                projectionBuilder.append("pvrrecording");
                projectionBuilder.append("_");
                projectionBuilder.append(pvrRecordingProjection[i]);
                if (i!=(pvrRecordingProjection.length-1)){
                    projectionBuilder.append(", ");
                }
            }

            projection = projectionBuilder.toString();
        }

        return projection;
    }

    public static String getDefaultColumnValues() {
        StringBuilder builder = new StringBuilder();
        // _id, schedule_id, last_modified, parent_id and program_name default to SQL NULL and the
        // other eleven columns to 0, in the same order as the projection list.
        String[] mChannelColumns = {
                "null",                                        		// _id
                "null",   		                                    // schedule_id
                "0",                                                // state
                "0",                                                // type
                "null",                                     		// last_modified
                "0",                                                // conflicted
                "0", 		                                        // hierarchy
                "null",									            // parent_id
                "0",                                                // channel_id
                "0",                                                // program_id
                "null", 										    // program_name
                "0",                                                // start_time
                "0",                                                // end_time
                "0",                                                // duration
                "0",                                                // channel_ref_id
                "0",                                                // series_id
        };
        // len is the last index, so the result reads "null, null, 0, 0, null, 0, 0, null, 0, 0,
        // null, 0, 0, 0, 0, 0".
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
