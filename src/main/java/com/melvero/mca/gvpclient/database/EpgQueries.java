/*
 * Assembles the SQL used to read the programme guide from the channel, program and pvrrecording
 * tables and their views, and stores it in public static fields. buildQueries must run before
 * those fields are read, because until then they are null; only INSERT_PROGRAM_SQL is set at class
 * load. The private helpers produce per-mode channel selects that feed epgFromLiveChannels, and
 * epgOrderBy supplies the shared ordering. Strings containing ?0 after a channel id column leave
 * that condition open; it is not filled in here.
 */
package com.melvero.mca.gvpclient.database;

import com.melvero.mca.gvpclient.model.LiveChannel.LiveChannelMode;
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType;

/**
 * The EPG queries are built once and kept in static fields.
 */
public final class EpgQueries {

    /**
     * Query to assign different modes to channels:
     * <ol>
     * <li>SUBSCRIBED - Active subscribed channels with playback</li>
     * <li>NON SUBSCRIBED - Active non subscribed channels</li>
     * <li>PVR - Active subscribed channels without playback</li>
     * </ol>
     */
    public static String epgFromLiveChannels;

    /**
     * Programs airing at the bound time, plus the program that starts when each of them ends, plus
     * one placeholder row per channel. The string starts with FROM so a projection can be put in
     * front of it.
     */
    public static String epgFromSubscribedChannels;
    /**
     * Programs airing at the bound time, combined with one placeholder row per channel from
     * epg_channels_view and ordered by epgOrderBy. This string also starts with FROM.
     */
    public static String epgFromChannels;

    /**
     * A complete SELECT of newest-version programs, each left-joined to its latest non-temporary
     * recording.
     */
    public static String programsWithRecordings;
    /**
     * A FROM clause over the programs that overlap or fall inside a time window, plus a
     * placeholder row for each requested channel that has no program matching the first condition.
     */
    public static String programFromRanges;

    /**
     * PVR recordings queries
     */
    public static String pvrRecordingsQuery;

    /**
     * Reassigns each static query field on every call, so calling it again rebuilds the same text.
     */
    protected static void buildQueries() {

        // 1. Subscribed, non subscribed and PVR channels
        String channelSubscribed = channelSelect(LiveChannelMode.SUBSCRIBED);
        String channelNonSubscribed = channelSelect(LiveChannelMode.NON_SUBSCRIBED);
        String channelPVR = channelSelect(LiveChannelMode.PVR);

        // The PVR and non-subscribed modes each add a default-valued row carrying only their mode
        // and sort, so each bucket appears even when it is empty. Rows are ordered by sort (0
        // subscribed, 1 PVR, 2 non subscribed), then by channel number.
        String defaultOrderBy = " SELECT * FROM  ( " + channelSubscribed + " )  " +
                "UNION  " +
                "SELECT * FROM  ( " + channelSelectWithSort(LiveChannelMode.PVR) + " )  " +
                "UNION  " +
                "SELECT * FROM  ( " + channelPVR + " )  " +
                "UNION  " +
                "SELECT * FROM  ( " + channelSelectWithSort(LiveChannelMode.NON_SUBSCRIBED) + " )  " +
                "UNION  " +
                "SELECT * FROM  ( " + channelNonSubscribed + " ) " +
                " ORDER BY " + "sort" + " " + " ASC" + ", " +
                        "channel" + "_" + "channel_number" + " " + " ASC";

        // True when every channel id is in subscribedChannel, meaning no unsubscribed channel
        // exists.
        String notInSubscribed = " ( " + " SELECT " + " COUNT " + " ( " + "_id" + " ) " + " FROM " + "channel" + " WHERE " + "_id" + " NOT " + " IN "
                + "subscribedChannel" + " ) " + "=" + "0";

        // True when no subscribed channel has is_playback=0, meaning no PVR-only channel exists.
        String notSubscribedNotPlayback = " ( " + " SELECT " + " COUNT " + " ( " + "_id" + " ) " +
                " FROM " + "channel" + " WHERE " + "_id" + " IN " + "subscribedChannel" + " AND " + "is_playback" + "=" + "0" + " ) " + "=" + "0";

        // Example: if every channel is subscribed, this yields 0, so bucket 2 fails the filter
        // below; otherwise it yields 2 and bucket 2 passes. sortPVR works the same way with 1.
        String sortSubscribed = " CASE WHEN " + notInSubscribed + " THEN  " + 0 + "  ELSE  " + 2 + "  END ";
        String sortPVR = " CASE WHEN " + notSubscribedNotPlayback + " THEN  " + 0 + "  ELSE  " + 1 + "  END ";

        // Sort 0 is always kept. Buckets 1 and 2 survive only when their CASE returns their own
        // number, which drops their placeholder rows when the bucket has no real channels.
        epgFromLiveChannels = " FROM  (  SELECT * FROM  ( " + defaultOrderBy + " )  " +
                "WHERE " +
                "sort=0 " +
                "OR sort= ( " + sortSubscribed + " )  " +
                "OR sort= ( " + sortPVR + " )  " +
                ")  " +
                "AS EPG";

        String orderBy = " ORDER BY " + "program" + "_" + "channel_id" + " " + " ASC" + ", " + "program" + "_" + "start_time" + " " + " ASC";

        // For each schedule_id, keeps the rows at the highest hierarchy, then drops any in the
        // TEMPORARY_ON state.
        String pvrRecordingSubQuery = " SELECT  P.* FROM "
                + "pvrrecording"
                + " AS P  INNER JOIN  ( "
                + " SELECT "
                + "schedule_id"
                + ",  MAX  ( hierarchy )  "
                + "AS  MAX_HIERARCHY  FROM "
                + "pvrrecording"
                + " GROUP BY "
                + "schedule_id"
                + " )  "
                + "AS  B  ON P.schedule_id=B.schedule_id AND  P.hierarchy=MAX_HIERARCHY"
                + " WHERE "
                + "state"
                + "!="
                + PVRRecordingStateType.TEMPORARY_ON.value();

        // Hides programs left over from older guide loads by keeping only the newest epg_version.
        String swapVersion = "program" + "." + "epg_version" + "=" + " ( " + " SELECT " + " MAX " + " ( " + "epg_version" + " ) " + " FROM "
                + "program" + " ) ";

        // Because of the LEFT JOIN, programs without a qualifying recording keep null recording
        // columns. Rows are sorted by channel id, then start time.
        programsWithRecordings = " SELECT " + ProgramTable.getProjection() + ", " + PvrRecordingTable.getProjection() + " FROM " + "program" + " LEFT JOIN" + "   ( "
                + pvrRecordingSubQuery + " ) " + " AS " + "pvrrecording" + " ON " + "pvrrecording" + "." + "schedule_id" + "="
                + "program__id" + " WHERE " + swapVersion + orderBy;


        // Programs that start at or before the first bound time and end after the second.
        String programFromRangesWithoutPrograms = " SELECT * FROM epg_programs_view" +
                " WHERE program_channel_id ?0 " +
                " AND " + "program_start_time" + "<=" + "?" + " AND " + "program_end_time" + ">" + "?";

        // For each requested channel that has no row in the query above, builds one placeholder
        // row from ProgramTable values for that channel id and PvrRecordingTable defaults.
        String channelsWithoutPrograms = " SELECT " + ProgramTable.getValuesForChannel("program" + "_" + "channel_id") + ", " + PvrRecordingTable.getDefaultColumnValues() +
                " FROM " +
                " (  SELECT  DISTINCT program_channel_id FROM epg_programs_view" +
                " WHERE program_channel_id ?0 " +
                " AND program_channel_id NOT " + " IN " +
                " (  SELECT  DISTINCT program_channel_id FROM " +
                " ( " + programFromRangesWithoutPrograms + " )  " +
                ") " +
                " ) ";

        // Programs that start after the first bound time and end at or before the second, so they
        // lie inside a window given as start, then end.
        String programFromRangesStartOut = " SELECT * FROM epg_programs_view" +
                " WHERE program_channel_id ?0 " +
                " AND " + "program_start_time" + ">" + "?" + " AND " + "program_end_time" + "<=" + "?";

        // Repeats the first branch's text, so its two time values must be bound again; UNION
        // merges its rows with that branch's rows.
        String programStartsInRange = programFromRangesWithoutPrograms;


        // Apart from the ?0 markers, holds eight plain ? values, bound in text order across the
        // four branches.
        programFromRanges = " FROM  ( " +
                programFromRangesWithoutPrograms +
                " UNION " +
                channelsWithoutPrograms +
                " UNION " +
                programFromRangesStartOut +
                " UNION " +
                programStartsInRange +
                " )  " +
                "AS PROGRAM" +
                " ORDER BY " + "PROGRAM" + "." + "program_channel_id" + " " + " ASC" + ", " + "PROGRAM" + "." + "program_start_time" + " " + " ASC";

        String programsSubQuery = " SELECT * FROM epg_programs_view" +
                " WHERE program_channel_id ?0 " +
                " AND " + "program_start_time" + "<=" + "?" + " AND " + "program_end_time" + ">" + "?";

        // One row per requested channel from epg_channels_view, built from ProgramTable values for
        // that channel and a bound value; channel id -1 is excluded.
        String channelsSubQuery = " SELECT " + ProgramTable.getValuesForChannelAt("channel" + "_" + "_id", "?") + ", " + PvrRecordingTable.getDefaultColumnValues() + " FROM " + "epg_channels_view" +
                " WHERE " + "channel__id" + " ?0 " +
                " AND " + "channel__id" + "!=-1";

        String joinQuery = " SELECT * FROM " + " ( " + programsSubQuery + " )  " +
                "UNION " +
                " SELECT * FROM " + " ( " + channelsSubQuery + " ) ";

        epgFromChannels = " FROM " + " ( " +
                joinQuery +
                " )  " + "AS EPG " + epgOrderBy();

        String order = epgOrderBy();

        String subscribedProgramsQuery = " SELECT * FROM epg_programs_view" +
                " WHERE program_channel_id ?0 " +
                " AND " + "program_start_time" + "<=" + "?" + " AND " + "program_end_time" + ">" + "?";


        // Self-join that finds, for each program airing at the bound time, the program on the same
        // channel that starts exactly when it ends.
        String subscribedSubQuery =
                " SELECT  P.*  FROM epg_programs_view AS  P ,  ( " +
                        subscribedProgramsQuery +
                        " )  AS  S WHERE P.program_start_time=S.program_end_time AND P.program_channel_id=S.program_channel_id";

        String subscribedConstraintChannels = " SELECT " + ProgramTable.getValuesForChannelAt("channel" + "_" + "_id", "?") + ", " + PvrRecordingTable.getDefaultColumnValues() + " FROM " + "epg_channels_view" +
                " WHERE " + "channel__id" + " ?0 " +
                " AND " + "channel__id" + "!=-1";

        // The current-program query appears twice, once directly and once inside the next-program
        // join, so its two time values are bound twice.
        String subscribedJoinQuery = " FROM  ( " +
                subscribedProgramsQuery +
                " UNION " +
                subscribedSubQuery +
                " UNION " +
                subscribedConstraintChannels +
                " )  " + "AS EPG " + order;

        epgFromSubscribedChannels = subscribedJoinQuery;


        // Latest hierarchy of every PVR schedule, temporary recordings excluded
        pvrRecordingsQuery = " SELECT  P.* FROM "
                + "pvrrecording"
                + " AS  P  INNER JOIN  ( "
                + " SELECT "
                + "schedule_id"
                + ",  MAX  ( hierarchy )  "
                + "AS  MAX_HIERARCHY  FROM "
                + "pvrrecording"
                + " GROUP BY "
                + "schedule_id"
                + " )  "
                + "AS  B  ON P.schedule_id=B.schedule_id AND  P.hierarchy=MAX_HIERARCHY"
                + " WHERE "
                + "state"
                + "!="
                + PVRRecordingStateType.TEMPORARY_ON.value();

    }

    // This query retrieves channels with their live mode
    private static String channelSelect(final LiveChannelMode mode) {

        String channelsWithEpgVersion = " SELECT " + ChannelTable.getProjection() + " FROM " + "channel" + " WHERE " + "channel" + "." + "epg_version" + "="
                + " ( " + " SELECT " + " MAX " + " ( " + "epg_version" + " ) " + " FROM " + "channel" + " ) ";

        String nameTable = "CHANNEL";

        String prefix = "_";

        String channelWhere = channelModeFilter(mode, nameTable, prefix);

        int modeInt = getModeSort(mode);

        // Tags every row with the mode's string form and its getModeSort value; the union in
        // buildQueries orders and filters on these.
        String str = " SELECT " + nameTable + ".*, " + "'" + mode + "'" + " AS mode, " + modeInt + " AS sort FROM " + " ( " + channelsWithEpgVersion + " )  "

                + "AS " + nameTable + " WHERE " + channelWhere;

        return str;
    }

    private static String channelSelectWithSort(final LiveChannelMode mode) {
        int modeInt = getModeSort(mode);
        // A SELECT without FROM that yields one row of ChannelTable defaults plus mode and sort;
        // it keeps the mode's bucket present in the union.
        return " SELECT " + ChannelTable.getDefaultColumnValues() + ", " + "'" + mode + "'" + " AS mode, " + String.valueOf(modeInt) + " AS sort";
    }

    /**
     * Orders by channel, then start time, then program id descending, so among rows sharing a
     * channel and start time the highest program id comes first.
     */
    private static String epgOrderBy() {
        StringBuilder str = new StringBuilder();
        return str.append(" ")
                .append(" ORDER BY ")
                .append("EPG")
                .append(".")
                .append("program_channel_id")
                .append(" ASC")
                .append(", ")
                .append("EPG")
                .append(".")
                .append("program_start_time")
                .append(" ASC")
                .append(", ")
                .append("EPG")
                .append(".")
                .append("program__id")
                .append(" DESC").toString();
    }

    /**
     * Filter channels for each live mode
     *
     * @param mode      The live mode (SUBSCRIBED, NON_SUBSCRIBED or PVR)
     * @param nameTable Table name in the SQL sentence
     * @param prefix    separator between "channel" and the column name
     * @return the filters associated to the live mode
     */
    private static String channelModeFilter(LiveChannelMode mode, String nameTable, String prefix) {

        StringBuilder str = new StringBuilder();
        // The prefix sits between channel and the column name; with _ this gives channel__id,
        // channel_is_active and channel_is_playback.
        String activeViewsChannel = " " + nameTable + "." + "channel" + prefix + "_id" + " IN " + "subscribedChannel";
        String activePageChannel = nameTable + "." + "channel" + prefix + "is_active" + "=1";
        String isPlayback = nameTable + "." + "channel" + prefix + "is_playback" + "=1";

        String channel = "";

        // SUBSCRIBED means active, subscribed and playable. NON_SUBSCRIBED means active and not
        // subscribed. PVR means active, subscribed and not playable. Any other mode returns an
        // empty string.
        switch (mode) {
            case SUBSCRIBED:
                channel = str.append(activePageChannel)
                        .append(" AND ")
                        .append(activeViewsChannel)
                        .append(" AND ")
                        .append(isPlayback).toString();
                break;

            case NON_SUBSCRIBED:
                channel = str.append(activePageChannel)
                        .append(" AND ")
                        .append(" NOT ")
                        .append(activeViewsChannel).toString();
                break;

            case PVR:
                channel = str.append(activePageChannel)
                        .append(" AND ")
                        .append(activeViewsChannel)
                        .append(" AND ")
                        .append(" NOT ")
                        .append(isPlayback).toString();

            default:
                break;
        }

        return channel;
    }

    private static int getModeSort(final LiveChannelMode mode) {
        // Any mode outside the three cases gets 10, which sorts after every known bucket.
        int modeInt = 10;

        switch (mode) {
            case SUBSCRIBED:
                modeInt = 0;
                break;

            case NON_SUBSCRIBED:
                modeInt = 2;
                break;

            case PVR:
                modeInt = 1;
                break;

            default:
                break;
        }

        return modeInt;
    }

    /**
     * The sql insert query for the programs
     */
    public static final String INSERT_PROGRAM_SQL;

    static {
        // The twenty zeros become twenty "?," markers ahead of the final ?, giving 21
        // placeholders, so each program row must have exactly 21 columns.
        INSERT_PROGRAM_SQL = "INSERT OR REPLACE INTO program VALUES (" + String.format("%020d", 0).replace("0", "?,") + "?)";
    }
}
