/*
 * Exposes the app's SQLite EPG database to other components as an Android ContentProvider.
 * onCreate opens the database, sets the static authority and registers every URI pattern; query,
 * insert, bulkInsert, update, delete and getType then switch on the matched code and route to a
 * table, a raw SQL string or a private helper. The epg_channels_view and epg_programs_view tables
 * are filled by CREATE TABLE AS SELECT, so they hold a copy and are rebuilt through createViews or
 * through update on their URIs; the channel-and-program joins and time-window queries read them or
 * EpgQueries templates. bulkInsert and applyBatch share the one open connection and wrap their
 * writes in a single transaction with synchronous writes switched off for its span.
 */
package com.melvero.mca.gvpclient.database;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.text.TextUtils;

import com.google.api.client.repackaged.com.google.common.annotations.VisibleForTesting;
import com.melvero.mca.gvpclient.model.LiveChannel.LiveChannelMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Every read and write for the matched URIs goes through the single database field opened in
 * onCreate, so the provider keeps no other state between calls apart from the static authority.
 */
public class EPGDBProvider extends ContentProvider
{
    /**
     * Opens the database in onCreate; only its writable database is kept afterwards, in the
     * database field.
     */
    private McaDatabaseHelper dbHelper;

    /**
     * Writable connection used by every entry point; it stays null when opening fails in onCreate.
     * applyBatch and the view builders test it for null, while the other methods call it directly.
     */
    protected SQLiteDatabase database;

    /**
     * Null until onCreate builds it, so no URI can be matched before then; it returns NO_MATCH for
     * unregistered paths, which lands in each switch's default branch.
     */
    private UriMatcher uriMatcher;
    /**
     * Codes returned by uriMatcher; they only need to be distinct, since each switch below picks
     * its branch by them.
     */
    private static final int PROGRAMS = 1;
    private static final int CHANNELS = 3;
    private static final int STREAMS = 5;
    private static final int STREAM = 6;
    private static final int CHANNELSSTRUCT = 7;
    private static final int CHANNELSTRUCT = 8;
    private static final int CHANNELSSTRUCT_IDS = 9;
    private static final int CHANNELLASTVIEWED = 10;
    private static final int ALLFAVORITES = 11;
    private static final int ALLSUBSCRIBEDCHANNELS = 12;
    private static final int CHANNELSTRUCTNOWUPCOMINGTIME = 13;

    private static final int CHANNELSTRUCTNOWTIME = 16;
    private static final int CHANNELONLYCHANNELSTRUCT = 14;

    private static final int PROGRAMSTRUCT = 15;

    private static final int PVR_RECORDINGS = 18;
    /**
     * Public, unlike the other codes, so it can be read outside this class.
     */
    public static final int PROGRAM_MIN_MAX_TIME = 19;
    private static final int PAGINATED_REQUESTS = 21;
    private static final int EPG_PROGRAMS_VIEW = 22;
    private static final int EPG_CHANNELS_VIEW = 23;
    private static final int PVR_RECORDINGS_FILTERED = 24;

    /**
     * Compiled statement used to bulk insert programs.
     */
    @VisibleForTesting
    protected SQLiteStatement insertStatement;
    /**
     * Static, so every instance shares one value; it stays empty until buildAuthority receives a
     * non-null context, and both the addURI calls in onCreate and getType read it.
     */
    public static String authority = "";

    /**
     * Builds the authority from the application package name, then .database., then the class
     * simple name lowercased, e.g. package com.example.app gives
     * com.example.app.database.epgdbprovider. Locale.US keeps the lowercasing the same on every
     * device locale. A null context leaves the stored value unchanged and returns it.
     */
    public static final String buildAuthority(final Context context)
    {
        if (context != null)
        {
            authority = context.getApplicationContext().getPackageName() + ".database." + EPGDBProvider.class.getSimpleName().toLowerCase(Locale.US);
        }

        return authority;
    }

    /**
     * Creates or updates the channels and programs EPG views.
     * @param database {@link SQLiteDatabase} to create the views in.
     */
    protected static void createViews(final SQLiteDatabase database)
    {
        // The channels table is rebuilt first, and each builder commits in its own transaction, so
        // a failure in the programs table still leaves the channels table rebuilt.
        createChannelsView(database);
        createProgramsView(database);
    }

    /**
     * Creates the channels EPG view.
     * @param database {@link SQLiteDatabase} to create the view in.
     * @return {@code true} if view created or updated successfully.
     */
    private static boolean createChannelsView(final SQLiteDatabase database)
    {
        // Returns false without touching anything when there is no database.
        if (database != null)
        {
            try
            {
                // The drop and the create commit together as one unit; if either throws
                // SQLException, setTransactionSuccessful is skipped and endTransaction rolls back
                // the drop, so the old table stays in place.
                database.beginTransactionNonExclusive();
                // epg_channels_view is a real table rather than an SQL view, so it holds a copy of
                // the data as it was at build time and does not follow later writes until it is
                // rebuilt, for example by update on epgChannelsView.
                database.execSQL("DROP TABLE IF EXISTS epg_channels_view");
                // SELECT * takes its whole column list from whatever
                // EpgQueries.epgFromLiveChannels returns, so changes to that query change this
                // table's schema on the next rebuild.
                database.execSQL("CREATE TABLE IF NOT EXISTS epg_channels_view"
                        + " AS  SELECT *"
                        + EpgQueries.epgFromLiveChannels);
                database.setTransactionSuccessful();
                // Returning inside try still runs finally, and endTransaction commits there
                // because the transaction was already marked successful.
                return true;
            } catch (final SQLException ex)
            {
            } finally
            {
                database.endTransaction();
            }
        }

        // Reached when the database is null or an SQLException was swallowed above.
        return false;
    }

    /**
     * Creates the programs EPG view with its indices.
     * @param database {@link SQLiteDatabase} to create the view in.
     * @return {@code true} if the view was successfully updated, {@code false} otherwise.
     */
    private static boolean createProgramsView(final SQLiteDatabase database)
    {
        if (database != null)
        {
            try
            {
                // Same drop-then-create pattern as the channels table: the drop, the create and
                // all five indexes commit together or are all rolled back.
                database.beginTransactionNonExclusive();
                database.execSQL("DROP TABLE IF EXISTS epg_programs_view");
                // The copied table takes its columns from EpgQueries.programsWithRecordings, which
                // joins program rows with recording data, and the indexes below name columns of
                // that result.
                database.execSQL("CREATE TABLE IF NOT EXISTS epg_programs_view"
                        + " AS " + EpgQueries.programsWithRecordings);
                // Indexes on the copy's schedule id, state, channel id, start time and program id
                // columns; SQLite drops a table's indexes along with the table, so every rebuild
                // creates them again.
                database.execSQL("CREATE INDEX IF NOT EXISTS pvrrecording_pvr_schedule_id_index"
                        + " ON epg_programs_view ( pvrrecording_schedule_id ) ");
                database.execSQL("CREATE INDEX IF NOT EXISTS pvrrecording_pvr_state_index"
                        + " ON epg_programs_view ( pvrrecording_state ) ");
                database.execSQL("CREATE INDEX IF NOT EXISTS program_program_table_channel_id_index"
                        + " ON epg_programs_view ( program_channel_id ) ");
                database.execSQL("CREATE INDEX IF NOT EXISTS program_program_table_start_time_index"
                        + " ON epg_programs_view ( program_start_time ) ");
                database.execSQL("CREATE INDEX IF NOT EXISTS program_program_table_id_index"
                        + " ON epg_programs_view ( program__id ) ");
                database.setTransactionSuccessful();
                // As in createChannelsView, finally commits the transaction after this return.
                return true;
            } catch (final SQLException ex)
            {
            } finally
            {
                database.endTransaction();
            }
        }

        // Reached on a null database or a swallowed SQLException.
        return false;
    }

    /**
     * Drops {@link SQLiteDatabase} views and indices.
     * @param database {@link SQLiteDatabase} to drop the views from.
     */
    protected static void dropViews(final SQLiteDatabase database)
    {
        // Runs without a transaction or null check; IF EXISTS lets each statement succeed when the
        // table or index is already gone, so repeated calls are harmless.
        database.execSQL("DROP TABLE IF EXISTS epg_channels_view");
        database.execSQL("DROP TABLE IF EXISTS epg_programs_view");
        database.execSQL("DROP INDEX IF EXISTS pvrrecording_pvr_schedule_id_index");
        database.execSQL("DROP INDEX IF EXISTS pvrrecording_pvr_state_index");
        database.execSQL("DROP INDEX IF EXISTS program_program_table_channel_id_index");
        database.execSQL("DROP INDEX IF EXISTS program_program_table_start_time_index");
        database.execSQL("DROP INDEX IF EXISTS program_program_table_id_index");
    }

    /**
     * Order matters here: the static authority is set before addURI, which stores whatever
     * authority string it is passed, and EpgQueries.buildQueries runs before INSERT_PROGRAM_SQL is
     * compiled. Returns true only when the writable database opened, yet URI registration still
     * happens after a failure.
     */
    @Override
    public boolean onCreate()
    {
        buildAuthority(getContext());
        EpgQueries.buildQueries();

        dbHelper = new McaDatabaseHelper(getContext());

        boolean res = false;

        try
        {
            // getWritableDatabase may create or upgrade the schema through the helper; any
            // exception leaves database null and res false.
            database = dbHelper.getWritableDatabase();
            res = true;
        }
        catch (Exception e)
        {
        }

        if (database != null)
        {
            // Compiled once and reused by bulkInsert for every program row; it stays null when the
            // database did not open.
            this.insertStatement = this.database.compileStatement(EpgQueries.INSERT_PROGRAM_SQL);
        }

        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

        // Each pattern maps to one code; # matches only a numeric segment, so stream/abc does not
        // match STREAM.
        uriMatcher.addURI(EPGDBProvider.authority, "program", PROGRAMS);
        uriMatcher.addURI(EPGDBProvider.authority, "channel", CHANNELS);
        uriMatcher.addURI(EPGDBProvider.authority, "stream", STREAMS);
        uriMatcher.addURI(EPGDBProvider.authority, "stream/#", STREAM);
        // channelStruct without an id lists all channels with their programs, while
        // channelStruct/# narrows the same join to one channel.
        uriMatcher.addURI(EPGDBProvider.authority, "channelStruct", CHANNELSSTRUCT);
        uriMatcher.addURI(EPGDBProvider.authority, "channelStruct/#", CHANNELSTRUCT);
        uriMatcher.addURI(EPGDBProvider.authority, "channel/ids", CHANNELSSTRUCT_IDS);
        uriMatcher.addURI(EPGDBProvider.authority, "lastViewed", CHANNELLASTVIEWED);
        uriMatcher.addURI(EPGDBProvider.authority, "favorites", ALLFAVORITES);
        uriMatcher.addURI(EPGDBProvider.authority, "subscribedChannels", ALLSUBSCRIBEDCHANNELS);
        // The numeric segment of these two patterns is substituted into an EpgQueries template by
        // queryEpgTemplate.
        uriMatcher.addURI(EPGDBProvider.authority, "channelStructNowUpcomingTime/#", CHANNELSTRUCTNOWUPCOMINGTIME);
        uriMatcher.addURI(EPGDBProvider.authority, "channelStructNowTime/#", CHANNELSTRUCTNOWTIME);
        uriMatcher.addURI(EPGDBProvider.authority, "channelsOnlyStructEpg", CHANNELONLYCHANNELSTRUCT);
        // programsOnlyStructEpg is registered for zero, one or two numeric segments, all under
        // PROGRAMSTRUCT; query reads them as start and end time.
        uriMatcher.addURI(EPGDBProvider.authority, "programsOnlyStructEpg", PROGRAMSTRUCT);
        uriMatcher.addURI(EPGDBProvider.authority, "programsOnlyStructEpg/#", PROGRAMSTRUCT);
        uriMatcher.addURI(EPGDBProvider.authority, "programsOnlyStructEpg/#/#", PROGRAMSTRUCT);
        uriMatcher.addURI(EPGDBProvider.authority, "pvr_recordings", PVR_RECORDINGS);
        uriMatcher.addURI(EPGDBProvider.authority, "programMinMaxEndTime", PROGRAM_MIN_MAX_TIME);
        uriMatcher.addURI(EPGDBProvider.authority, "paginatedRequests", PAGINATED_REQUESTS);
        // The two view URIs are only handled by update (rebuild) and getType; query, insert and
        // delete fall through to their defaults for them.
        uriMatcher.addURI(EPGDBProvider.authority, "epgProgramsView", EPG_PROGRAMS_VIEW);
        uriMatcher.addURI(EPGDBProvider.authority, "epgChannelsView", EPG_CHANNELS_VIEW);
        uriMatcher.addURI(EPGDBProvider.authority, "pvr_recordings_filtered", PVR_RECORDINGS_FILTERED);

        return res;
    }

    /**
     * Dispatches on the matched code and returns the cursor built by that branch. Unknown URIs,
     * and any exception thrown while parsing the URI or running SQL, for example a numeric segment
     * too long for a long, end with a null cursor because the catch below swallows them.
     */
    @Override
    public final Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder)
    {
        Cursor c = null;

        try
        {
            switch (this.uriMatcher.match(uri))
            {

                case PAGINATED_REQUESTS:
                {
                    // Plain table query with the caller's arguments passed through unchanged, and
                    // no default sort order.
                    c = this.database.query("paginated_requests",
                                            projection,
                                            selection,
                                            selectionArgs,
                                            null,
                                            null,
                                            sortOrder);

                    break;
                }

                case PROGRAMS:
                {
                    // A null or empty sort order falls back to ascending _id, so program rows come
                    // back in a fixed order.
                    final String sortOrderPrograms = sortOrder == null || sortOrder.compareTo("") == 0
                                               ? "_id ASC"
                                               : sortOrder;

                    c = this.database.query("program", projection, selection, selectionArgs, null, null, sortOrderPrograms);

                    break;
                }
                case CHANNELS:
                {
                    // Adds a computed mode column. WHEN branches are tried in order: in
                    // subscribedChannel, active and playback=1 gives SUBSCRIBED; any active
                    // channel not in subscribedChannel gives NON_SUBSCRIBED; in subscribedChannel,
                    // active and playback=0 gives PVR; anything else, such as an inactive channel,
                    // gives NONE. Each mode is written as a quoted string literal.
                    final StringBuilder sbChannelSelection = new StringBuilder()
                                                       .append("CASE WHEN ").append("_id")
                                                       .append(" IN ").append("subscribedChannel")
                                                       .append(" AND ").append("is_active").append("=1")
                                                       .append(" AND ").append("is_playback").append("=1")
                                                       .append(" THEN ").append("'").append(LiveChannelMode.SUBSCRIBED).append("'")
                                                       .append(" WHEN ").append("_id").append(" NOT ").append(" IN ")
                                                       .append("subscribedChannel").append(" AND ").append("is_active")
                                                       .append("=1").append(" THEN ").append("'").append(LiveChannelMode.NON_SUBSCRIBED)
                                                       .append("'").append(" WHEN ").append("_id").append(" IN ")
                                                       .append("subscribedChannel").append(" AND ").append("is_active")
                                                       .append("=1").append(" AND ").append("is_playback").append("=")
                                                       .append("0").append(" THEN ").append("'").append(LiveChannelMode.PVR)
                                                       .append("'").append(" ELSE ").append("'").append(LiveChannelMode.NONE)
                                                       .append("'").append(" END ").append(" AS ").append("mode");

                    String[] projectionChannels;

                    // A null projection becomes * plus mode; otherwise the caller's columns keep
                    // their order and mode is appended last, e.g. [name, number] becomes [name,
                    // number, CASE ... AS mode].
                    if (projection == null)
                    {
                        projectionChannels = new String[2];
                        projectionChannels[0] = "*";
                        projectionChannels[1] = sbChannelSelection.toString();
                    }
                    else
                    {
                        projectionChannels = new String[projection.length + 1];

                        int index = 0;

                        for (String currentColumn : projection)
                        {
                            projectionChannels[index++] = currentColumn;
                        }

                        projectionChannels[index] = sbChannelSelection.toString();
                    }

                    // selection, selectionArgs and sortOrder are passed to the channel table
                    // unchanged.
                    c = this.database.query("channel", projectionChannels, selection, selectionArgs, null, null, sortOrder);
                    break;
                }

                case STREAMS:
                {
                    c = this.database.query("streams", projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                }
                case STREAM:
                {
                    // One stream by the numeric last segment, e.g. stream/7 binds _id=7; the
                    // caller's projection, selection and sort order are ignored.
                    c = this.database.query("streams", null, "_id=?", new String[] {uri.getLastPathSegment()}, null, null, "_id ASC");
                    break;
                }
                case CHANNELSTRUCT:
                {
                    // The last segment becomes the channel id filter and no selection is applied.
                    c = this.queryChannelsWithPrograms(uri.getLastPathSegment(), null);
                    break;
                }
                case CHANNELSSTRUCT:
                {
                    // selectionArgs are bound only when selection is non-null; see
                    // queryChannelsWithPrograms.
                    c = this.queryChannelsWithPrograms(null, selection, selectionArgs);
                    break;
                }
                case CHANNELSSTRUCT_IDS:
                {
                    // The caller's selection is spliced into the raw SQL and its ? placeholders
                    // bind to selectionArgs. DISTINCT with ORDER BY returns each channel id once
                    // in ascending order; projection and sortOrder are not used.
                    final String sqlQuery = "SELECT DISTINCT _id FROM channel"
                                            + ((selection != null) ? " WHERE " + selection : "")
                                            + " ORDER BY " + "_id" + " ASC";

                    c = this.database.rawQuery(sqlQuery, selectionArgs);
                    break;
                }

                case CHANNELLASTVIEWED:
                {
                    // Reads only the row whose _id is 0; the CHANNELLASTVIEWED insert replaces on
                    // conflict, so writing a row with _id 0 overwrites the previous one.
                    final String sqlQuery = "SELECT DISTINCT channel_id FROM lastviewedchannel WHERE _id=0";

                    c = this.database.rawQuery(sqlQuery, null);
                    break;
                }
                case ALLFAVORITES:
                {
                    // Same empty-or-null fallback to ascending _id as for programs.
                    final String sortOrderFavorites = sortOrder == null || sortOrder.compareTo("") == 0
                                                ? "_id ASC"
                                                : sortOrder;

                    c = this.database.query("favorites", projection, selection, selectionArgs, null, null, sortOrderFavorites);
                    break;
                }

                case ALLSUBSCRIBEDCHANNELS:
                {
                    // Reads the subscribedChannel table as stored, which is the same table the
                    // mode CASE checks for membership.
                    c = this.database.query("subscribedChannel", projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                }

                case CHANNELSTRUCTNOWUPCOMINGTIME:
                {
                    // The last segment is parsed as a long and put in place of each ? in the
                    // template; a null projection selects EPG.*, otherwise each column is
                    // qualified with EPG., e.g. [title] becomes EPG.title. The caller's selection
                    // is passed as text for the ?0 slot and selectionArgs are not bound.
                    if (projection == null)
                    {
                        c = this.queryEpgTemplate(Long.parseLong(uri.getLastPathSegment()), EpgQueries.epgFromSubscribedChannels, "EPG.*", selection);
                    }
                    else
                    {
                        final String[] cleanProjection = EPGDBProvider.prefixColumns(projection, "EPG.");

                        c = this.queryEpgTemplate(Long.parseLong(uri.getLastPathSegment()), EpgQueries.epgFromSubscribedChannels, TextUtils.join(", ", cleanProjection), selection);
                    }

                    break;
                }

                // Same as the now-and-upcoming branch, but over EpgQueries.epgFromChannels instead
                // of the subscribed-channels template.
                case CHANNELSTRUCTNOWTIME:
                {
                    if (projection == null)
                    {
                        c = this.queryEpgTemplate(Long.parseLong(uri.getLastPathSegment()), EpgQueries.epgFromChannels, "EPG.*", selection);
                    }
                    else
                    {
                        final String[] cleanProjection = EPGDBProvider.prefixColumns(projection, "EPG.");

                        c = this.queryEpgTemplate(Long.parseLong(uri.getLastPathSegment()), EpgQueries.epgFromChannels, TextUtils.join(", ", cleanProjection), selection);
                    }

                    break;
                }
                case CHANNELONLYCHANNELSTRUCT:
                {
                    // Reads epg_channels_view rather than the channel table, so rows reflect the
                    // last rebuild of that copy.
                    final String channelProjection = "*";

                    if (projection == null)
                    {
                        c = this.queryChannelColumns(channelProjection, selection, selectionArgs);
                    }
                    else
                    {
                        c = this.queryChannelColumns(TextUtils.join(", ", projection), selection, selectionArgs);
                    }

                    break;
                }
                case PROGRAMSTRUCT:
                {
                    // getPathSegments includes programsOnlyStructEpg itself at index 0, so index 1
                    // is the start and index 2 the optional end. E.g. programsOnlyStructEpg/1000
                    // gives start 1000 and end 1000+604800=605800, while
                    // programsOnlyStructEpg/1000/5000 gives end 5000.
                    final List<String> params = uri.getPathSegments();
                    final int numParams = params.size();

                    if (numParams > 1)
                    {
                        long startTime = Long.parseLong(params.get(1));
                        // Defaults to one week after the start time
                        long endTime = startTime + 604800L;

                        if (numParams == 3)
                        {
                            endTime = Long.parseLong(params.get(2));
                        }

                        if (projection == null)
                        {
                            c = this.queryProgramsInRange(startTime, endTime , "*", selection, sortOrder);
                        }
                        else
                        {
                            // The prefix is empty here, so prefixColumns only copies the columns
                            // before they are joined with commas.
                            c = this.queryProgramsInRange(startTime, endTime, TextUtils.join(", ", EPGDBProvider.prefixColumns(projection, "")), selection, sortOrder);
                        }
                    }
                    else
                    {
                        // With no time range the whole epg_programs_view copy is read, ordered by
                        // ascending program__id unless a sort order is given.
                        final String sortOrderProgram = sortOrder == null || sortOrder.compareTo("") == 0
                                                  ? "program__id ASC"
                                                  : sortOrder;

                        c = this.database.query("epg_programs_view", projection, selection, selectionArgs, null, null, sortOrderProgram);
                    }

                    break;
                }
                case PVR_RECORDINGS:
                {
                    // Recordings default to ascending state when no sort order is given.
                    final String sortOrderRecording = sortOrder == null || sortOrder.compareTo("") == 0
                                                ? "state ASC"
                                                : sortOrder;

                    c = this.database.query("pvrrecording", projection, selection, selectionArgs, null, null, sortOrderRecording);
                    break;
                }
                case PVR_RECORDINGS_FILTERED:
                {
                    // Same default as PVR_RECORDINGS, with the test written the other way round: a
                    // null or empty sort order gives state ASC.
                    final String sortOrderRecording = sortOrder != null && sortOrder.compareTo("") != 0
                                                ? sortOrder
                                                : "state ASC";
                    // The selection filters the wrapped pvrRecordingsQuery as a subquery, so it
                    // can name that query's output columns; selectionArgs bind to its ?
                    // placeholders.
                    final String whereStatement = ((selection != null) ? ("WHERE " + selection + " ") : "");
                    String columns = "*";

                    if (projection != null && projection.length != 0)
                    {
                        final StringBuilder sbColumns = new StringBuilder();

                        // appendColumns joins the projection with commas; a null or empty
                        // projection keeps *.
                        SQLiteQueryBuilder.appendColumns(sbColumns, projection);
                        columns = sbColumns.toString();
                    }

                    final String sqlQuery = " SELECT " + columns + " FROM "
                            + "( " + EpgQueries.pvrRecordingsQuery + " ) "
                            + whereStatement
                            + " ORDER BY " + sortOrderRecording;

                    c = this.database.rawQuery(sqlQuery, selectionArgs);
                    break;
                }
                case PROGRAM_MIN_MAX_TIME:
                {
                    String sqlQuery;
                    String[] minMaxArgs = null;

                    if (selection == null)
                    {
                        // For each channel, takes the latest end_time among programs at the newest
                        // epg_version found in channel, adds a 0 row for each channel with no
                        // program at that version, and returns the smallest. E.g. channels ending
                        // at 1000 and 1500 plus one channel without programs give
                        // MIN(1000,1500,0)=0; without that channel the result is 1000.
                        sqlQuery = "SELECT MIN(M) FROM (SELECT MAX(" + "program" + "." + "end_time" + ") AS M FROM " + "program"
                                   + " WHERE " + "program" + "." + "epg_version"
                                   +             "= (SELECT MAX(" + "channel" + "." + "epg_version" + " ) "
                                   +             " FROM " + "channel"
                                   +    " ) "
                                   +    " GROUP BY " + "program" + "." + "channel_id"
                                   +    " UNION SELECT 0 AS M FROM " + "channel"
                                   +    " WHERE " + "channel" + "." + "_id" + " NOT IN (" + " SELECT " + "program" + "." + "channel_id" + " FROM " + "program"
                                   +             " WHERE " + "program" + "." + "epg_version" + "= (SELECT MAX(" + "channel" + "." + "epg_version" + " ) " + " FROM " + "channel" + " ) ) "
                                   + " ) ";
                    }
                    else
                    {
                        // With a selection the newest version is taken from program rather than
                        // channel, and the selection is appended to both halves of the UNION, so
                        // it has to be valid against program in the first half and against the
                        // channel, program cross join in the second.
                        String selectionSqlQuery = "SELECT MIN(M) FROM (SELECT MAX(program.end_time) AS M FROM program WHERE program.epg_version= (  SELECT  MAX  ( program.epg_version )  FROM program) AND "
                                                   + selection
                                                   + " GROUP BY program.channel_id UNION SELECT 0 AS M FROM channel, program WHERE channel._id NOT IN ( SELECT program.channel_id FROM program WHERE program.epg_version= (  SELECT  MAX  ( program.epg_version )  FROM program)) AND "
                                                   + selection
                                                   + " ) ";

                        sqlQuery = selectionSqlQuery;

                        if (selectionArgs != null)
                        {
                            // Because the selection appears twice, its arguments are repeated in
                            // order, e.g. [5] becomes [5, 5]; null selectionArgs leave minMaxArgs
                            // null.
                            minMaxArgs = new String[selectionArgs.length * 2];
                            System.arraycopy(selectionArgs, 0, minMaxArgs, 0, selectionArgs.length);
                            System.arraycopy(selectionArgs, 0, minMaxArgs, selectionArgs.length, selectionArgs.length);
                        }
                    }

                    c = this.database.rawQuery(sqlQuery, minMaxArgs);

                    break;
                }

                // Unmatched URIs, and codes such as EPG_PROGRAMS_VIEW that only update handles,
                // leave c null.
                default:
                {
                    break;
                }
            }
        }
        catch (Exception e)
        {
        }

        // Null when no branch produced a cursor or an exception was caught, so callers have to
        // test for null.
        return c;
    }

    @Override
    public final String getType(final Uri uri)
    {
        String retVal = null;

        switch (this.uriMatcher.match(uri))
        {
            case PROGRAMS:
            {
                retVal = "vnd.android.cursor.dir/" + "content://" + EPGDBProvider.authority + "/" + "program";
                break;
            }
            case CHANNELS:
            {
                retVal = "vnd.android.cursor.dir/" + "content://" + EPGDBProvider.authority + "/" + "channel";
                break;
            }
            case STREAMS:
            {
                retVal = "vnd.android.cursor.dir/" + "content://" + EPGDBProvider.authority + "/" + "stream";
                break;
            }
            case STREAM:
            {
                retVal = "vnd.android.cursor.item/" + "content://" + EPGDBProvider.authority + "/" + "stream";
                break;
            }
            case CHANNELSSTRUCT:
            {
                retVal = "vnd.android.cursor.dir/" + "content://" + EPGDBProvider.authority + "/" + "channelStruct";
                break;
            }
            case CHANNELSTRUCT:
            {
                retVal = "vnd.android.cursor.dir/" + "content://" + EPGDBProvider.authority + "/" + "channelStruct";
                break;
            }
            case CHANNELSSTRUCT_IDS:
            {
                retVal = "vnd.android.cursor.dir/" + "content://" + EPGDBProvider.authority + "/" + "channel/ids";
                break;
            }
            case CHANNELLASTVIEWED:
            {
                retVal = "vnd.android.cursor.item/" + "content://" + EPGDBProvider.authority + "/" + "lastViewed";
                break;
            }
            case ALLFAVORITES:
            {
                retVal = "vnd.android.cursor.dir/" + "content://" + EPGDBProvider.authority + "/" + "favorites";
                break;
            }
            case ALLSUBSCRIBEDCHANNELS:
            {
                retVal = "vnd.android.cursor.dir/" + "content://" + EPGDBProvider.authority + "/" + "subscribedChannels";
                break;
            }
            case CHANNELSTRUCTNOWUPCOMINGTIME:
            {
                retVal = "vnd.android.cursor.dir/" + "content://" + EPGDBProvider.authority + "/" + "channelStructNowUpcomingTime";
                break;
            }
            case CHANNELSTRUCTNOWTIME:
            {
                retVal = "vnd.android.cursor.dir/" + "content://" + EPGDBProvider.authority + "/" + "channelStructNowTime";
                break;
            }
            case CHANNELONLYCHANNELSTRUCT:
            {
                retVal = "vnd.android.cursor.dir/" + "content://" + EPGDBProvider.authority + "/" + "channelsOnlyStructEpg";
                break;
            }
            case PROGRAMSTRUCT:
            {
                retVal = "vnd.android.cursor.dir/" + "content://" + EPGDBProvider.authority + "/" + "programsOnlyStructEpg";
                break;
            }
            case PVR_RECORDINGS:
            {
                retVal = "vnd.android.cursor.dir/" + "content://" + EPGDBProvider.authority + "/" + "pvr_recordings";
                break;
            }
            case PROGRAM_MIN_MAX_TIME:
            {
                retVal = "vnd.android.cursor.dir/" + "content://" + EPGDBProvider.authority + "/" + "programMinMaxEndTime";
                break;
            }

            case PVR_RECORDINGS_FILTERED:
            {
                retVal = "vnd.android.cursor.dir/" + "content://" + EPGDBProvider.authority + "/" + "pvr_recordings_filtered";
                break;
            }

            case EPG_PROGRAMS_VIEW:
            {
                retVal = "vnd.android.cursor.dir/" + "content://" + EPGDBProvider.authority + "/" + "epgProgramsView";
                break;
            }

            case EPG_CHANNELS_VIEW:
            {
                retVal = "vnd.android.cursor.dir/" + "content://" + EPGDBProvider.authority + "/" + "epgChannelsView";
                break;
            }
            default:
            {
                break;
            }
        }

        return retVal;
    }

    /**
     * Table branches insert with CONFLICT_REPLACE, so a row clashing on a unique key replaces the
     * stored one, and return the request URI with the new row id appended, or null when the insert
     * returns -1. Unmatched URIs return null.
     */
    @Override
    public final Uri insert(final Uri uri, final ContentValues values)
    {
        Uri rowUri = null;

        switch (this.uriMatcher.match(uri))
        {

            case PAGINATED_REQUESTS:
            {
                // Paginated requests can be written here, and update and delete handle them too.
                final long rowId = this.database.insertWithOnConflict("paginated_requests",
                                                                      null,
                                                                      values,
                                                                      SQLiteDatabase.CONFLICT_REPLACE);

                if (rowId != -1L)
                {
                    rowUri = Uri.parse(uri + "/" + rowId);
                }
                break;
            }

            case PROGRAMS:
            {
                final long rowId = this.database.insertWithOnConflict("program", null, values, SQLiteDatabase.CONFLICT_REPLACE);

                if (rowId != -1L)
                {
                    rowUri = Uri.parse(uri + "/" + rowId);
                }
                break;
            }
            case CHANNELS:
            {
                // Channels go through the statement text built by buildInsertSql instead of
                // insertWithOnConflict; execSQL yields no row id, so the returned URI always ends
                // in /1 whatever row was written, and a failing statement throws SQLException to
                // the caller instead of returning null.
                final String channelsSql = EPGDBProvider.buildInsertSql(values);
                this.database.execSQL(channelsSql);
                rowUri = Uri.parse(uri + "/1");
                break;
            }
            case STREAMS:
            {
                final long rowId = this.database.insertWithOnConflict("streams", null, values, SQLiteDatabase.CONFLICT_REPLACE);

                if (rowId != -1L)
                {
                    rowUri = Uri.parse(uri + "/" + rowId);
                }
                break;
            }
            case CHANNELLASTVIEWED:
            {
                // Replacing on conflict lets the single last-viewed row be overwritten in place.
                final long rowId = this.database.insertWithOnConflict("lastviewedchannel", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                if(rowId != -1L)
                    rowUri = Uri.parse(uri + "/" + rowId);

                break;
            }

            case ALLFAVORITES:
            {
                final long rowId = this.database.insertWithOnConflict("favorites", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                if(rowId != -1L)
                {
                    rowUri = Uri.parse(uri + "/" + rowId);
                }

                break;
            }
            case PVR_RECORDINGS:
            {
                final long rowId = this.database.insertWithOnConflict("pvrrecording", null, values, SQLiteDatabase.CONFLICT_REPLACE);

                if (rowId != -1L)
                {
                    rowUri = Uri.parse(uri + "/" + rowId);
                }

                break;
            }
            case ALLSUBSCRIBEDCHANNELS:
            {
                final long rowId = this.database.insertWithOnConflict("subscribedChannel", null, values, SQLiteDatabase.CONFLICT_REPLACE);

                if(rowId != -1L)
                {
                    rowUri = Uri.parse(uri + "/" + rowId);
                }

                break;
            }
            default:
            {
                break;
            }
        }

        return rowUri;
    }

    /**
     * Inserts programs through the compiled insert statement inside a single transaction;
     * other URIs use the default implementation.
     * <p>
     * {@inheritDoc}
     */
    @Override
    public final int bulkInsert(final Uri uri, final ContentValues[] values)
    {
        // Only PROGRAMS takes the compiled-statement path; every other URI uses ContentProvider's
        // default, which calls insert once per row.
        if (this.uriMatcher.match(uri) == PROGRAMS)
        {
            // Synchronous writes are switched off for the batch and set back to NORMAL in finally,
            // even when an exception escapes; while it runs, these writes are less durable against
            // power loss.
            this.database.execSQL("PRAGMA synchronous=OFF");
            this.database.beginTransactionNonExclusive();

            try
            {
                for (ContentValues cv : values)
                {
                    try
                    {
                        // clearBindings stops a value bound for the previous row from carrying
                        // over into a row whose ContentValues lack that column.
                        this.insertStatement.clearBindings();
                        ProgramTable.bindProgramValues(this.insertStatement, cv);
                        // A row that throws SQLException is skipped by the catch below and the
                        // loop goes on, so the remaining rows still commit.
                        this.insertStatement.executeInsert();
                    }
                    catch (SQLException ex)
                    {
                    }
                }

                this.database.setTransactionSuccessful();
            }
            finally
            {
                this.database.endTransaction();
                this.database.execSQL("PRAGMA synchronous=NORMAL");
            }

            // Returns the input count even when rows were skipped, so it does not report the rows
            // actually inserted.
            return values.length;
        }
        else
        {
            return super.bulkInsert(uri, values);
        }
    }

    /**
     * Each branch that calls database.delete turns a zero count into -1. ALLFAVORITES and
     * ALLSUBSCRIBEDCHANNELS clear their whole table, ignore the selection and report 0, as do
     * unmatched URIs.
     */
    @Override
    public final int delete(final Uri uri, final String selection, final String[] selectionArgs)
    {
        int rowsAffected = 0;

        switch (this.uriMatcher.match(uri))
        {

            case PAGINATED_REQUESTS:
            {
                rowsAffected = this.database.delete("paginated_requests", selection, selectionArgs);

                // Nothing deleted is reported as -1
                if(rowsAffected == 0)
                {
                    rowsAffected = -1;
                }

                break;
            }
            case PROGRAMS:
            {
                rowsAffected = this.database.delete("program", selection, selectionArgs);

                if (rowsAffected == 0)
                {
                    rowsAffected = -1;
                }
                break;
            }
            case CHANNELS:
            {
                rowsAffected = this.database.delete("channel", selection, selectionArgs);
                if (rowsAffected == 0)
                {
                    rowsAffected = -1;
                }
                break;
            }
            case STREAMS:
            {
                rowsAffected = this.database.delete("streams", selection, selectionArgs);
                if (rowsAffected == 0)
                {
                    rowsAffected = -1;
                }
                break;
            }
            case STREAM:
            {
                // Deletes one stream by the numeric last segment and ignores the caller's
                // selection.
                rowsAffected = this.database.delete("streams",
                                                    "_id=?",
                                                    new String[] {uri.getLastPathSegment()});

                if (rowsAffected == 0)
                {
                    rowsAffected = -1;
                }
                break;
            }
            case PVR_RECORDINGS:
            {
                rowsAffected = this.database.delete("pvrrecording",
                                                    selection,
                                                    selectionArgs);

                if (rowsAffected == 0)
                {
                    rowsAffected = -1;
                }

                break;
            }
            case ALLFAVORITES:
            {
                // Plain SQL with no WHERE, so the whole favorites table is emptied.
                this.database.execSQL("DELETE FROM favorites");
                break;
            }
            case ALLSUBSCRIBEDCHANNELS:
            {
                this.database.execSQL("DELETE FROM subscribedChannel");
                break;
            }
            default:
            {
                break;
            }
        }

        return rowsAffected;
    }

    /**
     * Table URIs return the affected row count from SQLiteDatabase.update. The two view URIs
     * ignore values and selection, rebuild their table instead and report 1 on success and 0 on
     * failure; other URIs return 0.
     */
    @Override
    public final int update(final Uri uri, final ContentValues values, final String selection, final String[] selectionArgs)
    {
        int rowsAffected = 0;

        switch (this.uriMatcher.match(uri))
        {
            case PROGRAMS:
            {
                rowsAffected = this.database.update("program", values, selection, selectionArgs);

                break;
            }
            case CHANNELS:
            {
                rowsAffected = this.database.update("channel", values, selection, selectionArgs);
                break;
            }
            case STREAMS:
            {
                rowsAffected = this.database.update("streams", values, selection, selectionArgs);

                break;
            }

            case EPG_PROGRAMS_VIEW:
            {
                // Rebuilding refreshes the copy of the source tables; it is the path by which new
                // program or recording data reaches epg_programs_view.
                rowsAffected = createProgramsView(this.database) ? 1 : 0;
                break;
            }

            case EPG_CHANNELS_VIEW:
            {
                rowsAffected = createChannelsView(this.database) ? 1 : 0;
                break;
            }

            case PAGINATED_REQUESTS:
            {
                rowsAffected = this.database.update("paginated_requests", values, selection, selectionArgs);
                break;
            }

            default:
            {
                break;
            }
        }

        return rowsAffected;
    }

    /**
     * Every operation runs inside one non-exclusive transaction with synchronous writes off,
     * restored to NORMAL in finally.
     */
    @Override
    public final ContentProviderResult[] applyBatch(final ArrayList<ContentProviderOperation> operations) throws OperationApplicationException
    {
        final int numOperations = operations.size();
        final ContentProviderResult[] results = new ContentProviderResult[numOperations];

        // With no database the loop is skipped and an array of nulls, one slot per operation, is
        // returned.
        if (this.database != null)
        {
            this.database.execSQL("PRAGMA synchronous=OFF");
            this.database.beginTransactionNonExclusive();

            try
            {
                for (int i = 0; i < numOperations; i++)
                {
                    // apply receives the results gathered so far, so an operation can
                    // back-reference an earlier result by its index; an exception here skips
                    // setTransactionSuccessful, and endTransaction then rolls back the work done
                    // since the last yield.
                    results[i] = operations.get(i).apply(this, results, i);
                    // yieldIfContendedSafely may commit the work so far and start a new
                    // transaction when another thread is waiting, so the batch is atomic only
                    // between yields.
                    this.database.yieldIfContendedSafely();
                }

                this.database.setTransactionSuccessful();
            }
            finally
            {
                this.database.endTransaction();
                this.database.execSQL("PRAGMA synchronous=NORMAL");
            }
        }

        return results;
    }

    /**
     * Builds an INSERT OR REPLACE statement for the channel table. String values starting
     * with %SQL% are inserted as raw SQL, other strings are quoted.
     */
    private static String buildInsertSql(final ContentValues values)
    {
        Object[] bindArgs = null;

        // Column order follows keySet iteration, e.g. {name=Bob's, number=5} can give INSERT OR
        // REPLACE  INTO channel(name,number) VALUES ('Bob''s',5).
        final StringBuilder sb = new StringBuilder();
        sb.append("INSERT" + " OR REPLACE " + " INTO " + "channel" + '(');

        // size is 0 for null or empty values, which takes the else branch.
        int size = (values != null && values.size() > 0) ? values.size() : 0;

        if (size > 0)
        {
            bindArgs = new Object[size];
            int i = 0;
            // Both loops walk values.keySet() in the same order, so column names and values line
            // up position by position.
            for(String colName : values.keySet())
            {
                sb.append((i > 0) ? "," : "");
                sb.append(colName);
                bindArgs[i++] = values.get(colName);
            }

            StringBuilder sbColumn = new StringBuilder();
            sb.append(')');
            sb.append(" VALUES (");

            i = 0;
            for(String colName : values.keySet())
            {
                sb.append(i > 0 ? "," : "");

                Object objectColumn = values.get(colName);

                // Non-string values are appended in their string form: numbers as written, and a
                // null value as the word null, which SQL reads as NULL.
                if (objectColumn instanceof String)
                {
                    String colValue = values.getAsString(colName);
                    // %SQL% marks a raw SQL expression; every occurrence of the marker is removed,
                    // not just the prefix, e.g. %SQL%(SELECT 1) becomes (SELECT 1) and is written
                    // unquoted.
                    if (colValue.startsWith("%SQL%"))
                    {
                        objectColumn = colValue.replace("%SQL%", "");
                    }
                    else
                    {
                        // Other strings are wrapped in single quotes with embedded quotes doubled,
                        // e.g. Bob's becomes 'Bob''s'.
                        objectColumn = "'" +
                                           colValue.replace("'", "''") +
                                       "'";

                    }
                }

                // sbColumn is cleared after each value, so it only ever holds one value at a time.
                sbColumn.append(objectColumn);
                sb.append(sbColumn.toString());
                sbColumn.setLength(0);

                i++;
            }
        }
        else
        {
            sb.append(bindArgs + ") VALUES (NULL");
        }

        sb.append(')');
        return sb.toString();
    }

    /**
     * Queries the {@link SQLiteDatabase} for channels joined with their programs.
     * @param channelId The ID of the channel to filter by.
     * @param selection Filter the selection.
     * @return {@link Cursor} pointing to the list.
     */
    private Cursor queryChannelsWithPrograms(final String channelId, final String selection)
    {
        // Delegates with no selection arguments.
        return this.queryChannelsWithPrograms(channelId, selection, null);
    }

    /**
     * Queries the {@link SQLiteDatabase} for channels joined with their programs.
     * @param channelId The ID of the channel to filter by.
     * @param selection Filter the selection.
     * @param selectionArgs The values for ? in {@code selection}.
     * @return {@link Cursor} pointing to the list.
     */
    private Cursor queryChannelsWithPrograms(final String channelId, final String selection, final String[] selectionArgs)
    {
        // LEFT JOIN keeps channels without programs as one row with null program columns, while a
        // channel with programs gives one row per program. Rows whose channel__id is -1 are
        // excluded.
        final StringBuilder sb = new StringBuilder().append("SELECT * FROM ").append("epg_channels_view")
                                                    .append(" LEFT JOIN ").append("epg_programs_view").append(" ON ")
                                                    .append("epg_channels_view").append(".").append("channel")
                                                    .append("_").append("_id").append("=").append("epg_programs_view")
                                                    .append(".").append("program").append("_").append("channel_id")
                                                    .append(" WHERE ").append("epg_channels_view").append(".").append("channel")
                                                    .append("_").append("_id").append("!=").append(-1L);

        // selectionArgs are kept only when there is a selection for them to bind to.
        String[] args = (selection != null) ? selectionArgs : null;

        if (channelId != null)
        {
            sb.append(" AND ").append("epg_channels_view").append(".").append("channel").append("_")
              .append("_id").append("=?");
            // A channel id replaces any selectionArgs with that id alone, so when both are given
            // the selection cannot carry ? placeholders of its own.
            args = new String[] {channelId};
        }

        if (selection != null)
        {
            sb.append(" AND ").append(selection);
        }

        // Ordering by channel id keeps all rows of one channel together.
        sb.append(" ORDER BY ").append("epg_channels_view").append(".").append("channel").append("_")
          .append("_id").append(" ASC");

        return this.database.rawQuery(sb.toString(), args);
    }

    /**
     * Queries the {@link SQLiteDatabase} with one of the EPG query templates.
     * @param id Value replacing the {@code ?} placeholders.
     * @param fromTemplate The query template.
     * @param columns The columns to include in the output.
     * @param extraConditions Condition replacing the {@code ?0} placeholder.
     * @return A {@link Cursor} pointing to the result.
     */
    private Cursor queryEpgTemplate(final long id, final String fromTemplate, final String columns, final String extraConditions)
    {
        final String channelId = String.valueOf(id);

        // ?0 is replaced before the single ?, so the id cannot turn ?0 into the id followed by 0.
        // After that every remaining ?, including any inside extraConditions, becomes the id, e.g.
        // id 42 fills each one with 42; columns is outside the replaced text. The query then runs
        // with no bound arguments.
        final String finalQuery = " SELECT " + columns + fromTemplate.replace("?0", (extraConditions == null) ? " NOT IN () " : extraConditions)
                                       .replace("?", channelId);

        return this.database.rawQuery(finalQuery, null);
    }

    /**
     * Adds a prefix to every element in an array.
     * @param columns The original string array.
     * @param prefix The prefix to prepend.
     * @return The prefixed string array.
     */
    private static String[] prefixColumns(final String[] columns, final String prefix)
    {
        final String[] newColumns = new String[columns.length];
        // The copy is overwritten by the loop below, so the returned array holds only prefixed
        // values.
        System.arraycopy(columns, 0, newColumns, 0, columns.length);

        for (int i = 0; i < newColumns.length; i++)
        {
            // Each output element is the prefix followed by the input element, e.g. EPG. and
            // [title, start] give [EPG.title, EPG.start]; the input array is left unchanged.
            newColumns[i] = prefix + columns[i];
        }

        return newColumns;
    }

    /**
     * Queries the {@link SQLiteDatabase} for programs in an interval.
     * @param startTime Start of the interval.
     * @param endTime End of the interval.
     * @param columns Projection.
     * @param extraCondition Where condition.
     * @param order Order by.
     * @return {@link Cursor} pointing to the requested programs.
     */
    private Cursor queryProgramsInRange(final long startTime,
                                        final long endTime,
                                        final String columns,
                                        final String extraCondition,
                                        final String order)
    {
        String start = String.valueOf(startTime);
        String end = String.valueOf(endTime);

        // rawQuery binds these in order, so the template's ? placeholders have to be five start
        // values followed by three end values.
        final String[] whereArgs = new String[]{start, start, start, start, start, end, end, end};
        // A null condition puts NOT IN () in the ?0 slot; otherwise the caller's selection is
        // spliced in as text, so any values it needs must be written into it literally.
        final String fixedExtraCondition = (extraCondition == null) ? " NOT IN () " : extraCondition;
        String finalQuery = " SELECT " + columns + EpgQueries.programFromRanges.replace("?0", fixedExtraCondition);

        if (order != null && !order.isEmpty())
        {
            // Replaces the template's ORDER BY clause through to the end of the string with the
            // caller's order; . does not match line breaks, so the clause must sit on the last
            // line, and with no match the template's own order stays.
            finalQuery = finalQuery.replaceFirst(" ORDER BY .*$", " ORDER BY  " + order);
        }

        return this.database.rawQuery(finalQuery, whereArgs);
    }

    /**
     * Queries the {@link SQLiteDatabase} for channel columns.
     *
     * @param columns The columns to project.
     * @param selection Where.
     * @param selectionArgs The values for ? in {@code selection}.
     * @return {@link Cursor} to the table data.
     */
    private Cursor queryChannelColumns(final String columns, final String selection, final String[] selectionArgs)
    {
        // Selects from the epg_channels_view copy; columns is raw text, so either * or
        // comma-joined names.
        final StringBuilder sql = new StringBuilder().append(" SELECT ").append(columns).append(" FROM epg_channels_view");
        String[] args = selectionArgs;

        if (selection != null)
        {
            sql.append(" WHERE ").append(selection);
        }
        else
        {
            // Arguments are dropped when there is no selection, so rawQuery gets no bindings
            // without placeholders.
            args = null;
        }

        return this.database.rawQuery(sql.toString(), args);
    }
}
