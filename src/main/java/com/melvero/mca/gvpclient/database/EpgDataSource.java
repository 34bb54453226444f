/*
 * Reads and writes the EPG content provider: it builds one content URI per table or view under the
 * authority kept by EPGDBProvider, turns cursor rows into LiveChannel, LiveSchedule, LiveStream
 * and PVRRecordingSchedule objects, and stores them back with inserts and batches. Every read and
 * write goes through query, insertValues, updateValues, applyBatch or bulkInsert, and each of
 * these calls the in-process provider directly when the one-argument constructor obtained it, or
 * the ContentResolver otherwise. Channel lists are grouped from rows that arrive sorted by
 * channel, and programs with id -1 act as placeholders that pad lists or fill time gaps. Stored
 * channels, programs and streams carry an epg version, so one version can be deleted as a whole,
 * and PVR changes are followed by an update on the programs view.
 */
package com.melvero.mca.gvpclient.database;

import android.annotation.SuppressLint;
import android.content.ContentProviderClient;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.RemoteException;
import android.util.LongSparseArray;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveChannel.LiveChannelMode;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.LiveStream;
import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType;
import com.melvero.mca.gvpclient.model.type.QualityType;
import com.melvero.mca.gvpclient.util.AesCryptoUtil;
import com.melvero.mca.gvpclient.util.GvpStrings;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class EpgDataSource {

	private static final String	TAG	= "f";

	/**
	 * These URIs are static but assigned in the instance constructor, so each new EpgDataSource
	 * parses all of them again from the current authority, and static readers see null until the
	 * first instance is built.
	 */
	public static Uri	channelUri;
	private static Uri	programUri;
	private static Uri	programMinMaxEndTimeUri;
	private static Uri	streamUri;
	private static Uri	channelStructUri;
	private static Uri	channelIdsUri;
	private static Uri	lastViewedUri;
	public static Uri	favoritesUri;
	public static Uri	subscribedChannelsUri;
	public static Uri	nowUpcomingTimeUri;
	private static Uri	nowTimeUri;
	public static Uri	epgChannelsUri;
	public static Uri	epgProgramsUri;
	private static Uri	pvrRecordingsUri;
	private static Uri	pvrRecordingsFilteredUri;
	public static Uri	paginatedRequestsUri;
	private static Uri	epgProgramsViewUri;
	public static Uri	epgChannelsViewUri;


	public String	cachedValue	= null;
	/**
	 * MD5 of the channel id and number dump from the last refreshing queryChannelsCached call; it
	 * starts null, so the first refresh always loads the channels.
	 */
	private String	lastChannelsSignature	= null;
	private String	pendingQuery	= null;

	private final ContentResolver		contentResolver;
	/**
	 * Set only by the one-argument constructor, and only when the provider runs in this process;
	 * while it is non-null, every read and write bypasses the ContentResolver.
	 */
	public EPGDBProvider		localProvider	= null;
	/**
	 * Kept until close() is called; the caller owns its release.
	 */
	public ContentProviderClient		providerClient	= null;
	/**
	 * The application context is held weakly and is read only by getAuthority, to build the
	 * authority if it is still missing.
	 */
	private final WeakReference<Context>	contextRef;

	// Sets up the content URIs without acquiring the provider client.
	public EpgDataSource(Context context, byte overloadTag) {
		// The byte parameter only selects this overload and is never read; this constructor leaves
		// localProvider and providerClient null, so every call made through it uses the
		// ContentResolver.
		contextRef = new WeakReference<>(context.getApplicationContext());
		contentResolver = context.getContentResolver();

		// Each URI goes through getAuthority, so the first call builds the shared authority when
		// it is null or empty.
		channelUri = Uri.parse ("content://" + getAuthority() + "/channel");
		programUri = Uri.parse ("content://" + getAuthority() + "/program");
		programMinMaxEndTimeUri = Uri.parse ("content://" + getAuthority() + "/programMinMaxEndTime");
		streamUri = Uri.parse ("content://" + getAuthority() + "/stream");
		channelStructUri = Uri.parse ("content://" + getAuthority() + "/channelStruct");
		channelIdsUri = Uri.parse("content://" + getAuthority() + "/channel/ids");
		lastViewedUri = Uri.parse("content://" + getAuthority() + "/lastViewed");
		favoritesUri = Uri.parse("content://" + getAuthority() + "/favorites");
		subscribedChannelsUri = Uri.parse("content://" + getAuthority() + "/subscribedChannels");
		nowUpcomingTimeUri = Uri.parse("content://" + getAuthority() + "/channelStructNowUpcomingTime");
		nowTimeUri = Uri.parse("content://" + getAuthority() + "/channelStructNowTime");
		epgChannelsUri = Uri.parse("content://" + getAuthority() + "/channelsOnlyStructEpg");
		epgProgramsUri = Uri.parse("content://" + getAuthority() + "/programsOnlyStructEpg");
		pvrRecordingsUri = Uri.parse("content://" + getAuthority() + "/pvr_recordings");
		pvrRecordingsFilteredUri = Uri.parse("content://" + getAuthority() + "/pvr_recordings_filtered");
		paginatedRequestsUri = Uri.parse("content://" + getAuthority() + "/paginatedRequests");
		epgProgramsViewUri = Uri.parse("content://" + getAuthority() + "/epgProgramsView");
		epgChannelsViewUri = Uri.parse("content://" + getAuthority() + "/epgChannelsView");
	}

	public EpgDataSource(Context context) {
		this(context, (byte) 0);
		if (localProvider == null) {
			// acquireContentProviderClient returns null when no provider is registered for the
			// authority; in that case both fields stay null and the ContentResolver path is used.
			providerClient = contentResolver.acquireContentProviderClient(getAuthority());
			if (providerClient != null) {
				// getLocalContentProvider returns null when the provider lives in another process,
				// which also keeps the ContentResolver path in use.
				localProvider = (EPGDBProvider) providerClient.getLocalContentProvider();
			}
		}
	}

	/**
	 * Releases the provider client acquired by the constructor.
	 */
	public void close() {
		// After release, both fields are null, so later calls fall back to the ContentResolver and
		// a second close() does nothing.
		if (providerClient != null) {
			providerClient.release();
			providerClient = null;
			localProvider = null;
		}
	}

	private String getAuthority() {
		// The authority is static on EPGDBProvider and is rebuilt only when it is empty and the
		// context has not been collected; otherwise the stored value, which may be null, is
		// returned as it is.
		if ((EPGDBProvider.authority == null || EPGDBProvider.authority.isEmpty()) && contextRef.get() != null) {
			EPGDBProvider.buildAuthority(contextRef.get());
		}
		return EPGDBProvider.authority;
	}

	@SuppressLint("NewApi")
	public Cursor query(Uri uri, String[] projection,
			String selection, String[] selectionArgs, String sortOrder) {
		Cursor cursor;
		// The six-argument provider query takes a CancellationSignal, passed as null here; the
		// NewApi suppression covers this call. The cursor may be null and the caller must close
		// it.
		if (localProvider != null) {
			cursor = localProvider.query(uri, projection, selection,
					selectionArgs, sortOrder, null);
		} else {
			cursor = contentResolver.query(uri,
					projection, selection, selectionArgs, sortOrder);
		}
		return cursor;
	}

	/**
	 * Collects column 0 of every subscribedChannels row; a failed query yields an empty list
	 * rather than null.
	 */
	public List<Long> getSubscribedChannelIds() {
		List<Long> ids = new ArrayList<>();
		Cursor cursor = query(subscribedChannelsUri, null, null, null, null);

		if (cursor != null) {
			while (cursor.moveToNext()) {
				ids.add(cursor.getLong(0));
			}

			cursor.close();
		}
		return ids;
	}

	/**
	 * A mode is computed only when it is null or NONE; any other stored mode is returned
	 * untouched. For example, active and not subscribed gives NON_SUBSCRIBED whatever playback is,
	 * active, subscribed and no playback gives PVR, and inactive and not subscribed falls through
	 * to NONE. The result is also written back into channel.mode.
	 */
	public static LiveChannelMode resolveChannelMode (LiveChannel channel, List<Long> subscribedIds) {
		if (channel.mode == null || channel.mode == LiveChannelMode.NONE) {
			boolean active = channel.isActive;
			boolean playback = channel.isPlayback;
			boolean subscribed = subscribedIds.contains(channel.id);

			if (active && subscribed && playback) {
				channel.mode = LiveChannelMode.SUBSCRIBED;
			} else if (active && !subscribed) {
				channel.mode = LiveChannelMode.NON_SUBSCRIBED;
			} else if (active && subscribed && !playback) {
				channel.mode = LiveChannelMode.PVR;
			} else if (!active && subscribed && playback) {
				channel.mode = LiveChannelMode.SUBSCRIBED_NON_ACTIVE;
			} else if (!active && subscribed && !playback) {
				channel.mode = LiveChannelMode.PVR_NON_ACTIVE;
			} else {
				channel.mode = LiveChannelMode.NONE;
			}
		}
		return channel.mode;
	}

	/**
	 * Hashes the text dump of every returned row, so two calls give the same string only when the
	 * same rows come back with the same values in the projected columns; a failed query returns
	 * null.
	 */
	public String queryDump(Uri uri, String[] projection, String selection) {
		Cursor channelCursor = query(uri, projection, selection, null, null);

		String select = null;
		if (channelCursor != null) {
			select = AesCryptoUtil.md5(DatabaseUtils.dumpCursorToString(channelCursor));
			channelCursor.close();
		}
		return select;
	}


	/**
	 * buildChannels reads the channel id from column 1 and expects each channel's rows to be
	 * adjacent. maxNumPrograms -1 disables padding.
	 */
	public List<LiveChannel> queryChannels(Uri uri, int maxNumPrograms, String selection) {
		Cursor cursor = query(uri, null, selection, null, null);
		List<LiveChannel> channels = new ArrayList<>();
		if (cursor != null) {
			channels = buildChannels(cursor, maxNumPrograms, this);
			cursor.close();
		}
		return channels;
	}

	/**
	 * Removes id -1 placeholders, the first one found each pass, until the list fits
	 * maxNumPrograms; real programs are never removed, so a channel can stay over the limit.
	 * Example with limit 1: [real, -1, -1] loses index 1 twice and ends as [real].
	 */
	public static void trimPrograms(List<LiveChannel> channels, int maxNumPrograms) {
		if (channels != null) {
			List<LiveSchedule> programs;
			for (LiveChannel channel: channels) {
				int counter;
				programs = channel.programs;
				while (programs.size() > maxNumPrograms) {
					counter = 0;
					int sizeBefore = programs.size();
					for (LiveSchedule program: programs) {
						if (program.id == -1) {
							// Breaking out right after remove stops the for-each before its
							// iterator sees the change.
							programs.remove(counter);
							break;
						}
						counter++;
					}
					// No placeholder was left to remove, so the list can't shrink further and the
					// while loop would never end without this exit.
					if (programs.size() == sizeBefore) {
						break;
					}
				}
			}
		}
	}


	/**
	 * A new channel starts each time column 1 differs from the previous row, so ungrouped rows
	 * produce the same channel more than once. Each new channel costs one extra getChannelMode
	 * query, and its mode is copied to every program added to it.
	 */
	private static List<LiveChannel> buildChannels(Cursor cursor, int maxNumPrograms, EpgDataSource epgDataSource) {
		LiveChannel channel = null;
		int channelId;
		List<LiveChannel> channels = new ArrayList<>();
		LiveSchedule program;
		while (cursor.moveToNext()) {
			program = new LiveSchedule(cursor);
			channelId = cursor.getInt(1);
			if (channel == null || channel.id != channelId) {
				channel = new LiveChannel();
				channel.id = channelId;
				channel.mode = epgDataSource.getChannelMode(channelId);
				channels.add(channel);
				channel.programs = new ArrayList<>();
			}
			program.channelMode = channel.mode;
			channel.programs.add(program);
		}

		// Pads each channel with id -1 placeholders up to maxNumPrograms. For example, with a
		// maximum of 3, a channel with one real program gets two placeholders. Channels that
		// already have more programs are left as they are.
		if (maxNumPrograms != -1) {
			for (LiveChannel currentChannel: channels) {
				while (currentChannel.programs.size() < maxNumPrograms) {
					program = new LiveSchedule();
					program.id = -1;
					program.channelId = currentChannel.id;
					currentChannel.programs.add(program);
				}
			}
		}

		return channels;
	}

	public LiveChannelMode getChannelMode(long channelId) {
		// The channels view is built from a UNION, so its id column may carry no affinity and the
		// text argument would never equal the stored integer: the argument is cast.
		Cursor cursor = query(epgChannelsUri,
				new String[] { "mode" },
				"channel__id=CAST(? AS INTEGER)",
				new String[] { String.valueOf(channelId) }, null);

		String value = null;
		// NONE is returned when no row matches or the query fails.
		LiveChannelMode mode = LiveChannelMode.NONE;
		if (cursor != null) {
			if (cursor.moveToNext()) {
				value = cursor.getString(0);
				// The stored text must exactly match a LiveChannelMode constant name, because
				// valueOf throws IllegalArgumentException for any other string and
				// NullPointerException for a NULL column.
				mode = LiveChannelMode.valueOf(value);
			}
			cursor.close();
		}

		return mode;
	}

	/**
	 * Returns only the operator part of a clause: the ids joined by GvpStrings.joinList inside "
	 * IN (...)". A null or empty list gives the " NOT IN () " text instead.
	 */
	public static String buildInClause(List<Long> ids) {
		String inClause = " NOT IN () ";
		if ((ids != null) && (ids.size() > 0)) {
			inClause = " IN (" + GvpStrings.joinList (ids, false) + ")";
		}
		return inClause;
	}

	/**
	 * Unlike getSubscribedChannelIds, which reads the subscribedChannels table, this reads the
	 * channels view and keeps only rows whose stored mode is SUBSCRIBED.
	 */
	public List<Long> getSubscribedEpgChannelIds() {
		List<Long> ids = new ArrayList<Long>();
		String selection = "mode='" + LiveChannelMode.SUBSCRIBED + "'";
		Cursor cursor = query(epgChannelsUri, new String[] { "channel__id" }, selection, null, null);

		if (cursor != null) {
			while (cursor.moveToNext()) {
				ids.add(cursor.getLong(0));
			}

			cursor.close();
		}
		return ids;
	}

	public List<LiveChannel> getSubscribedChannels() {
		List<LiveChannel> channels = new ArrayList<>();
		String selection = "mode='" + LiveChannelMode.SUBSCRIBED + "'";
		// The empty list made above is replaced by the query result, which is itself empty when
		// the query fails.
		channels = queryChannelsWithSelection(epgChannelsUri, selection);
		return channels;
	}

	private List<LiveChannel> queryChannelsWithSelection(Uri uri, String selection) {
		Cursor cursor = query(uri, null, selection, null, null);
		List<LiveChannel> channels = new ArrayList<>();

		if (cursor != null) {
			channels = buildSubscribedChannels(cursor, this);
			cursor.close();
		}
		return channels;
	}

	/**
	 * Column 0 holds the channel id, and a run of consecutive rows with the same id produces one
	 * channel built from the run's first row. The subscription list is queried once, before the
	 * loop, and reused by resolveChannelMode for every channel.
	 */
	private static List<LiveChannel> buildSubscribedChannels(Cursor cursor, EpgDataSource dataSource) {
		LiveChannel channel = null;
		long currentChannelId;
		List<LiveChannel> channels = new ArrayList<>();
		List<Long> subscribedIds = dataSource.getSubscribedChannelIds();
		while (cursor.moveToNext()) {
			currentChannelId = cursor.getLong(0);
			if (channel != null && channel.id == currentChannelId) {
				continue;
			}
			channel = new LiveChannel(cursor);
			resolveChannelMode(channel, subscribedIds);
			channels.add(channel);
		}
		return channels;
	}

	private List<LiveChannel> loadChannelsNowTime(String selection) {
		List<LiveChannel> channels = new ArrayList<>();
		// The server time is appended as the last path segment of the now-time URI for the
		// provider to use.
		long serverTime = GvpConfiguration.getServerTime();

		Uri uri = Uri.parse("" + nowTimeUri + "/" + serverTime);
		String[] projection = new String[] { "program__id", "pvrrecording__id" };
		int maxNumPrograms = 1;
		// Padding and trimming both use 1. Each channel comes from at least one row, so padding
		// adds nothing, and trimming then drops only placeholder rows beyond the first entry.
		channels = queryChannels(uri, maxNumPrograms, selection);
		trimPrograms(channels, 1);
		return channels;
	}

	public List<LiveChannel> getSubscribedChannelsInEpg() {
		List<LiveChannel> channels = new ArrayList<>();
		List<Long> subscribedIds = getSubscribedEpgChannelIds();
		// The IN fragment becomes the whole selection passed to the now-time query.
		String selection = buildInClause(subscribedIds);
		channels = loadChannelsNowTime(selection);
		return channels;
	}

	/**
	 * processAll false limits the rows to SUBSCRIBED or PVR modes. With refresh, only channel id
	 * and number are hashed, so changes in other columns alone don't alter the signature. An equal
	 * signature returns null rather than a list, and callers must treat null as "no change".
	 * Without refresh, the channels always load and the signature is left as it is.
	 */
	private List<LiveChannel> queryChannelsCached(Uri uri, boolean refresh, boolean processAll) {
		List<LiveChannel> channels = new ArrayList<>();
		String selection = null;
		if (!processAll) {
			selection = "mode='" + LiveChannelMode.SUBSCRIBED + "' OR " +
					"mode='" + LiveChannelMode.PVR + "'";
		}
		String signature;
		if (refresh) {
			String[] projection = new String[] { "channel__id", "channel_channel_number" };
			signature = queryDump(uri, projection, selection);
			if (lastChannelsSignature == null || !lastChannelsSignature.equals(signature)) {
				// The signature is stored before loading, so a load that later fails still counts
				// as the latest state for the next comparison.
				lastChannelsSignature = signature;
				channels = queryChannelsWithSelection(uri, selection);
			}else{
				// unchanged since the last call
				channels = null;
			}
		} else {
			channels = queryChannelsWithSelection(uri, selection);
		}
		return channels;
	}

	/**
	 * May return null when refresh is true and the channel dump hashes the same as last time.
	 */
	public List<LiveChannel> getEpgChannels(boolean refresh, boolean processAll) {
		return queryChannelsCached(epgChannelsUri, refresh, processAll);
	}

	/**
	 * Like buildChannels, but it covers the window with placeholders instead of padding by count.
	 * Before each real program, a placeholder spans from the previous entry's end (or startTime)
	 * to that program's start, and each channel is closed with one reaching endTime. Example with
	 * startTime 100 and endTime 400, and programs 150–200 and 250–300: the result is gap 100–150,
	 * 150–200, gap 200–250, 250–300, gap 300–400.
	 */
	public static List<LiveChannel> buildChannelsWithPrograms(Cursor cursor, EpgDataSource dataSource, long startTime, long endTime) {
		LiveChannel channel = null;
		long channelId;
		List<LiveChannel> channels = new ArrayList<>();
		LiveSchedule program;

		while (cursor.moveToNext()) {
			program = new LiveSchedule(cursor);
			channelId = cursor.getInt(1);
			if (channel == null || channel.id != channelId) {
				if (channel != null) {
					// The previous channel is closed up to endTime before a new channel starts,
					// because the final fill at the end of the method reaches only the last
					// channel.
					fillProgramGaps(channel, startTime, endTime);
				}
				channel = new LiveChannel();
				channel.id = channelId;
				channel.mode = dataSource.getChannelMode(channelId);
				channels.add(channel);
				channel.programs = new ArrayList<>();
			}

			// A row with id -1 still creates its channel, but it adds no program, so an empty
			// channel ends up as a single placeholder covering startTime to endTime.
			if (program.id != -1) {
				program.channelMode = channel.mode;
				fillProgramGaps(channel, startTime, program.startTime);
				channel.programs.add(program);
			}
		}
		
		if (channel != null) {
			fillProgramGaps(channel, startTime, endTime);
		}
		return channels;
	}

	/**
	 * A placeholder starts where the last entry ends, or at startTime when the list is empty. A
	 * trailing placeholder is removed first, and the new one begins at its end time.
	 */
	private static void fillProgramGaps(LiveChannel channel, long startTime, long endTime) {
		long nextStartTime;
		LiveSchedule program;
		int numPrograms = channel.programs.size();

		if (numPrograms > 0) {
			program = channel.programs.get(numPrograms - 1);
			nextStartTime = program.endTime;
			if (program.id == -1) {
				channel.programs.remove(numPrograms - 1);
			}
		} else {
			nextStartTime = startTime;
		}

		// An endTime of 0 or less disables filling, and nothing is added when the last entry
		// already reaches endTime; for example, a last end of 400 with an endTime of 400 adds
		// nothing.
		if (endTime <= 0 || nextStartTime >= endTime) {
			return;
		}

		program = new LiveSchedule();
		program.channelId = channel.id;
		program.id = -1;
		program.startTime = nextStartTime;
		program.endTime = endTime;
		channel.programs.add(program);
	}

	public LiveChannel getChannel(long channelId) {
		Cursor cursorPrograms;
		// The id is concatenated into the selection rather than bound, and only the first matching
		// row is read; the result is null when nothing matches or the query fails.
		String selection = "channel__id=" + channelId;
		cursorPrograms = query(epgChannelsUri, null, selection, null, null);
		LiveChannel liveChannel = null;

		if (cursorPrograms != null) {

			if (cursorPrograms.moveToNext()) {
				liveChannel = new LiveChannel (cursorPrograms);
			}

			cursorPrograms.close();
		}
		return liveChannel;
	}

	public List<LiveSchedule> getProgramsInRange(long channelId, long startRangeTime, long endRangeTime) {
		Cursor cursorPrograms;
		// ProgramTable builds the range condition; ascending start order keeps the programs
		// chronological.
		String selection = ProgramTable.selectionForChannelInRange(channelId, startRangeTime, endRangeTime);
		String sortOrder = "program_start_time ASC ";
		cursorPrograms = query(epgProgramsUri, null, selection, null, sortOrder);
		List<LiveSchedule> programs = new ArrayList<>();

		if (cursorPrograms != null) {
			programs = toSchedules(cursorPrograms);
			cursorPrograms.close();
		}
		return programs;
	}

	private static List<LiveSchedule> toSchedules(Cursor cursor) {
		return readSchedules(cursor, false);
	}

	/**
	 * With ignoreErrorRows, rows whose first column is -1 are skipped; toSchedules passes false
	 * and keeps them. A null cursor yields an empty list.
	 */
	public static List<LiveSchedule> readSchedules(Cursor cursor, boolean ignoreErrorRows) {
		List<LiveSchedule> programs = new ArrayList<>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				if (ignoreErrorRows) {
					if (-1 == cursor.getLong(0)) {
						continue;
					}
				}
				LiveSchedule program = new LiveSchedule(cursor);
				programs.add(program);
			}
		}
		return programs;
	}

	public LiveSchedule getScheduleForProgram(long programId) {
		Cursor cursorPrograms;
		String selection = "program__id=?";
		String[] selectionArgs = new String[] { String.valueOf(programId) };
		String sortOrder = "program_start_time";
		// Only the earliest-starting row for this program id is used.
		cursorPrograms = query(epgProgramsUri, null, selection, selectionArgs, sortOrder);
		LiveSchedule program = null;

		if (cursorPrograms != null) {
			if (cursorPrograms.moveToNext()) {
				program = new LiveSchedule(cursorPrograms);
			}

			cursorPrograms.close();
		}

		if (program != null) {
			// The PVR schedule is looked up with a second query only when the cursor left it
			// empty.
			if (program.pvrSchedule == null) {
				program.pvrSchedule = getPvrScheduleForSchedule(program.id);
			}
		}
		return program;
	}

	public PVRRecordingSchedule getPvrScheduleForSchedule(long programScheduleId) {
		List<PVRRecordingSchedule> pvrSchedules;
		String selection = "schedule_id=?";
		String[] selectionArgs = new String[] { String.valueOf(programScheduleId) };
		// Sorting by hierarchy descending makes the first element the one with the highest
		// hierarchy, and that is the one returned; the result is null when no row matches or the
		// query fails.
		String sOrderBy = "hierarchy DESC";
		pvrSchedules = queryPvrRecordings(selection, selectionArgs, sOrderBy);
		PVRRecordingSchedule pvrRecordingSchedule = null;

		if (pvrSchedules != null && pvrSchedules.size() > 0) {
			pvrRecordingSchedule = pvrSchedules.get(0);
		}

		return pvrRecordingSchedule;
	}

	/**
	 * Returns null when the query itself fails, and an empty list when it simply finds no rows.
	 */
	private List<PVRRecordingSchedule> queryPvrRecordings(String selection, String[] selectionArgs, String sOrderBy) {
		List<PVRRecordingSchedule> pvrSchedules;
		Cursor cursorPvrRecordings;
		cursorPvrRecordings = query(pvrRecordingsUri, null, selection, selectionArgs, sOrderBy);

		if (cursorPvrRecordings != null) {
			pvrSchedules = new ArrayList<>();

			while (cursorPvrRecordings.moveToNext()) {
				pvrSchedules.add(new PVRRecordingSchedule(cursorPvrRecordings));
			}

			cursorPvrRecordings.close();
		} else {
			pvrSchedules = null;
		}

		return pvrSchedules;
	}

	public List<LiveSchedule> getProgramsBetween(long channelId, long pointInTime) {
		Cursor cursorPrograms;
		String selection = ProgramTable.selectionForChannelAt(channelId, pointInTime);
		String sortOrder = "program_start_time ASC ";
		cursorPrograms = query(epgProgramsUri, null, selection, null, sortOrder);

		List<LiveSchedule> programs = new ArrayList<>();

		if (cursorPrograms != null) {
			programs = toSchedules(cursorPrograms);
			
			cursorPrograms.close();
		}
		return programs;
	}

	public LiveSchedule getCurrentProgram(long channelId) {
		Cursor cursorPrograms;

		long serverTime = GvpConfiguration.getServerTime();
		// Matches programs where start <= T < end. With T = 1000, 900–1100 and 1000–1200 match but
		// 800–1000 does not. The LIMIT rides on the sort order, so only the earliest start among
		// overlapping matches (900–1100) is kept.
		String selection = "program_channel_id=? AND "
				+ "program_start_time<=? AND " + "program_end_time>?";
		String[] selectionArgs = new String[] { String.valueOf(channelId),
				String.valueOf(serverTime), String.valueOf(serverTime) };
		String sOrderBy = "program_start_time"
				+ " ASC LIMIT 1";
		cursorPrograms = query(epgProgramsUri, null, selection, selectionArgs, sOrderBy);
		LiveSchedule program = null;

		if (cursorPrograms != null) {
			if (cursorPrograms.moveToNext()) {
				program = new LiveSchedule(cursorPrograms);
			}

			cursorPrograms.close();
		}
		return program;
	}

	/**
	 * Latest program end_time within the newest epg_version found in the channel table.
	 */
	public long getMaxEndTime() {
		String aggregateColumn = "MAX(end_time)";
		return queryProgramAggregate(new String[] { aggregateColumn });
	}

	private long queryProgramAggregate(String[] projection) {
		Cursor cursor;
		// An aggregate without GROUP BY yields exactly one row, which holds NULL when no program
		// matches; -1 is returned only when the query itself fails.
		cursor = query(programUri, projection, "epg_version=(SELECT MAX(epg_version) FROM channel)",
				null, null);
		long max = -1;
		if (cursor != null) {
			cursor.moveToNext();
			max = cursor.getLong(0);
			cursor.close();
		}
		return max;
	}

	public List<LiveStream> getStreams(long channelId) {
		Cursor channelCursor;
		// UNKNOWN quality is excluded here as well, and readStreams re-orders the rows by its own
		// slot rule whatever the SQL sort gives.
		String selection = "channel_id=? AND quality<>?";
		String[] selectionArgs = new String[] { String.valueOf(channelId),
				String.valueOf(QualityType.UNKNOWN.value()) };
		String sortOrder = "quality DESC";
		List<LiveStream> streams = new ArrayList<>();

		channelCursor = query(streamUri, null, selection, selectionArgs, sortOrder);

		if (channelCursor != null) {
			streams = readStreams(channelCursor);

			channelCursor.close();
		}
		return streams;
	}

	/**
	 * Allocates one slot for every QualityType but one, filled at |value() - (n - 1)|, where n is
	 * the number of constants. With n = 4, value 3 lands in slot 0 and value 1 in slot 2, so
	 * higher values come first. A later row with the same quality overwrites the earlier one.
	 */
	private static List<LiveStream> readStreams(Cursor channelCursor) {
		List<LiveStream> streams;
		List<LiveStream> streamOrdered = Arrays
				.asList(new LiveStream[QualityType.values().length - 1]);
		if (channelCursor != null) {
			QualityType qualityType;
			while (channelCursor.moveToNext()) {
				// A row that fails to build, or whose slot falls outside the array, throws here
				// and is skipped; the remaining rows are still read.
				try {
					LiveStream stream = new LiveStream(channelCursor);
					qualityType = QualityType.fromInt(stream.quality);
					if (qualityType != QualityType.UNKNOWN) {
						streamOrdered.set(Math.abs(qualityType.value() - (QualityType.values().length - 1)), stream);
					}
				} catch (Exception e) {
				}
			}
		}

		streams = new ArrayList<>();
		// Empty slots are dropped, so the list holds at most one stream per quality.
		for (LiveStream stream : streamOrdered) {
			if (stream != null)
				streams.add(stream);
		}
		return streams;
	}

	public List<Long> getActiveChannelIds() {
		String whereClause = "mode='" + LiveChannelMode.SUBSCRIBED
				+ "' OR " + "mode='" + LiveChannelMode.PVR + "'";
		return getOrderedChannelIds(whereClause);
	}

	/**
	 * Builds the order as follows: subscribed channels with a number, ascending by number
	 * (LongSparseArray keeps its keys sorted); then subscribed channels without one (number 0),
	 * sorted by id; then the same two groups for every other mode. Example: subscribed {id 10 no.
	 * 5, id 11 no. 2, id 12 no. 0} and PVR {id 20 no. 1} give [11, 10, 12, 20].
	 */
	private List<Long> getOrderedChannelIds(String whereClause) {
		List<Long> channelIds = new ArrayList<Long>();
		LongSparseArray<Long> subscribedChannels = new LongSparseArray<Long>();
		LongSparseArray<Long> nonSubscribedChannels = new LongSparseArray<Long>();
		List<Long> subscribedChannelsWithoutNumbers = new ArrayList<Long>();
		List<Long> nonSubscribedChannelsWithoutNumbers = new ArrayList<Long>();

		long id;
		int channelNumber;
		Cursor channelCursor = query (epgChannelsUri,
				new String [] { "channel__id", "channel_channel_number", "mode" }, whereClause, null, null);

		if (channelCursor != null) {
			while (channelCursor.moveToNext()) {
				id = channelCursor.getLong(0);
				// Rows with a negative id are left out of every group.
				if (id < 0)
					continue;

				channelNumber = channelCursor.getInt(1);

				if (LiveChannelMode.SUBSCRIBED.name().equals(channelCursor.getString(2))) {
//					si tiene numero lo metemos en un sparce array sino a un array normal que ordenaremos luego
					if (channelNumber != 0) {
						// Two channels with the same number in one group share a key, so the later
						// row replaces the earlier one.
						subscribedChannels.put(channelNumber, id);
					} else {
						subscribedChannelsWithoutNumbers.add(id);
					}
				} else {
					if (channelNumber != 0) {
						nonSubscribedChannels.put(channelNumber, id);
					} else {
						nonSubscribedChannelsWithoutNumbers.add(id);
					}
				}
			}
			channelCursor.close();

		}

		if (subscribedChannels.size() > 0) {
			for (int i = 0; i < subscribedChannels.size(); i++) {
				channelIds.add(subscribedChannels.valueAt(i));
			}
		}

//		ordenamos el arraylist de canales sin numeros
		Collections.sort(subscribedChannelsWithoutNumbers);
		for (Long longId : subscribedChannelsWithoutNumbers) {
			channelIds.add(longId.longValue());
		}

		if (nonSubscribedChannels.size() > 0) {
			for (int i = 0; i < nonSubscribedChannels.size(); i++) {
				channelIds.add(nonSubscribedChannels.valueAt(i));
			}
		}

//		ordenamos el arraylist de canales sin numeros
		Collections.sort(nonSubscribedChannelsWithoutNumbers);
		for (Long longId : nonSubscribedChannelsWithoutNumbers) {
			channelIds.add(longId.longValue());
		}

		return channelIds;
	}

	/**
	 * Adds NON_SUBSCRIBED channels to the SUBSCRIBED and PVR set, using the same ordering as
	 * getActiveChannelIds.
	 */
	public List<Long> getChannelIdsForView(boolean hideNoInfoChannels) {
		String whereClause;
		if (hideNoInfoChannels) {
			whereClause = "mode='" + LiveChannelMode.SUBSCRIBED
					+ "' OR " + "mode='" + LiveChannelMode.PVR + "'"
					+ " OR " + "mode='" + LiveChannelMode.NON_SUBSCRIBED + "'";
		} else {
			whereClause = "mode='" + LiveChannelMode.SUBSCRIBED
					+ "' OR " + "mode='" + LiveChannelMode.PVR + "'"
					+ " OR " + "mode='" + LiveChannelMode.NON_SUBSCRIBED + "'";
		}
		return getOrderedChannelIds(whereClause);
	}
	
	public void insertLastViewed(long channelId) {
		ContentValues values = new ContentValues();
		values.put("channel_id", channelId);
		// Every call writes the fixed key _id 0 together with the channel id.
		values.put("_id", 0);
		insertValues(lastViewedUri, values);
	}
	
	/**
	 * Same local-or-resolver choice as query; the returned URI may be null.
	 */
	public Uri insertValues(Uri uri, ContentValues values) {
		Uri newUri;
		if (localProvider != null) {
			newUri = localProvider.insert(uri, values);
		} else {
			newUri = contentResolver.insert(uri, values);
		}

		return newUri;
	}
	
	public long getMaxEpgVersion() {
		String aggregateColumn = "MAX(epg_version)";

		Cursor cursor = query(channelUri, new String[] { aggregateColumn }, null, null, null);
		// Returns 0 when the query fails or yields no row.
		long max = 0;
		if (cursor != null) {
			if (cursor.moveToNext()) {
				max = cursor.getLong(0);
			}

			cursor.close();
		}

		return max;
	}

	public List<PVRRecordingSchedule> getPvrRecordingsByParent(Object parentId) {
		List<PVRRecordingSchedule> pvrSchedules;
		String selection = "parent_id=?";
		// String.valueOf turns a null parentId into the text "null", which is then bound as the
		// argument.
		String[] selectionArgs = new String[] { String.valueOf(parentId) };
		String sOrderBy = "hierarchy DESC";
		pvrSchedules = queryPvrRecordings(selection, selectionArgs, sOrderBy);
		return pvrSchedules;
	}
	
	public List<PVRRecordingSchedule> getPvrRecordings(PVRRecordingStateType type, int offset, int limit) {
		List<PVRRecordingSchedule> pvrRecordings;
		// Paging rides on the sort order. For example, a limit of 10 and an offset of 20 give
		// "state ASC  LIMIT 10 OFFSET 20", and an offset below 0 leaves OFFSET out.
		String sOrderBy = "state ASC " + " LIMIT " + limit;
		if (offset > -1) {
			sOrderBy += " OFFSET " + offset;
		}

		Cursor cursor;
		String selection = null;
		String[] selectionArgs = null;

		// ALL leaves the selection null, so recordings in every state are returned.
		if (!type.equals(PVRRecordingStateType.ALL)) {
			selection = "state=?";
			selectionArgs = new String[] { String.valueOf(type.value()) };
		}
		cursor = query(pvrRecordingsFilteredUri, null, selection, selectionArgs, sOrderBy);

		pvrRecordings = new ArrayList<>();

		if (cursor != null) {
			while (cursor.moveToNext()) {
				pvrRecordings.add(new PVRRecordingSchedule(cursor));
			}
			cursor.close();
		}

		return pvrRecordings;
	}

	/**
	 * Exceptions from either path propagate to the caller, so the batch methods below decide how
	 * failures are reported.
	 */
	public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException, RemoteException {
		ContentProviderResult[] providerResult;
		if (localProvider != null) {
			providerResult = localProvider.applyBatch(operations);
		} else {
			providerResult = contentResolver.applyBatch(getAuthority(), operations);
		}
		return providerResult;
	}

	/**
	 * Builds a single batch in which each channel row is followed by its programs and then its
	 * streams. Each program insert allows a yield, letting the provider commit part of a long
	 * batch there. Null or empty input returns true, and the result is false only when applying
	 * the batch throws.
	 */
	public boolean saveChannels(List<? extends LiveChannel> channels, long newEpgVersion) {
		boolean saved = true;
		if (channels != null && !channels.isEmpty()) {
			ContentValues channelContentValues;
			ContentValues streamContentValues;
			ArrayList<ContentProviderOperation> operations = new ArrayList<>();
			for (LiveChannel channel : channels) {
				channelContentValues = LiveChannel.getContentValues(channel, newEpgVersion);
				operations.add(ContentProviderOperation.newInsert(channelUri)
						.withValues(channelContentValues).build());

				if (channel.programs != null && channel.programs.size() > 0) {
					for (LiveSchedule program : channel.programs) {
						// Sets the version on the caller's program objects as well as in the
						// stored rows.
						program.epgVersion = newEpgVersion;
						operations.add(ContentProviderOperation.newInsert(programUri)
								.withValues(LiveSchedule.getContentValues(program))
								.withYieldAllowed(true).build());
					}
				}

				if (channel.streams != null && channel.streams.size() > 0) {
					for (LiveStream stream : channel.streams) {
						streamContentValues = new ContentValues();
						streamContentValues.put("_id", stream.id);
						streamContentValues.put("channel_id", channel.id);
						streamContentValues.put("quality", stream.quality);
						streamContentValues.put("type", stream.type);
						streamContentValues.put("epg_version", newEpgVersion);
						try {
							// Each stream URL is encrypted with a secret derived from the stream's
							// fields. If encryption throws, the finally block still adds the row,
							// just without a url value.
							streamContentValues.put("url",
									AesCryptoUtil.encrypt(LiveStream.createSecret(stream.id, channel.id,
											stream.quality, stream.type, stream.epgVersion), stream.url));
						} catch (Exception e) {
							e.getMessage();
						} finally {
							operations.add(ContentProviderOperation.newInsert(streamUri)
									.withValues(streamContentValues).build());
						}
					}
				}
			}

			try {
				applyBatch(operations);
			} catch (RemoteException e) {
				saved = false;
				e.getMessage();
			} catch (OperationApplicationException e) {
				saved = false;
				e.getMessage();
			} catch (Exception e) {
				saved = false;
				e.getMessage();
			}

		}

		return saved;
	}

	/**
	 * Stores all programs with one bulkInsert, stamping each with the new version first. The
	 * result is false when the provider reports 0 rows, and a null list counts as success.
	 */
	public boolean saveSchedules(List<LiveSchedule> programs, long newEpgVersion) {
		boolean saved = true;
		if (programs != null) {
			ContentValues[] programContentValuesList = new ContentValues[programs.size()];
			int counter = 0;
			for (LiveSchedule program : programs) {
				program.epgVersion = newEpgVersion;
				programContentValuesList[counter] = LiveSchedule.getContentValues(program);
				counter++;
			}

			int numInsert;
			if (localProvider != null) {
				numInsert = localProvider.bulkInsert(programUri, programContentValuesList);
			} else {
				numInsert = contentResolver.bulkInsert(programUri, programContentValuesList);
			}

			if (numInsert == 0) {
				saved = false;
			}
		}
		return saved;
	}

	public void insertFavorites(List<Long> favorites) {
		insertIds(favorites, favoritesUri, "_id");
	}

	/**
	 * Each id becomes one insert into the given column. The channels-view update is added last, so
	 * it runs after the inserts in the same batch. Any exception, including one from a null list,
	 * is caught here and not reported to the caller.
	 */
	private void insertIds(List<Long> ids, Uri epgUri, String columnName) {
		try {
			long id;
			ArrayList<ContentProviderOperation> operations = new ArrayList<>();
			for (Long longObject : ids) {
				id = longObject.longValue();
				ContentValues contentValues = new ContentValues();
				contentValues.put(columnName, id);
				operations.add(ContentProviderOperation.newInsert(epgUri)
						.withValues(contentValues).build());
			}

			operations.add(buildClearChannelOp(epgChannelsViewUri));

			applyBatch(operations);
		} catch (Exception e) {

		}

	}

	/**
	 * Builds an update on the given URI that selects rows with channel_number '-1' and sets
	 * call_letter to '-1'. Batches in this class add it after writes that affect channels or
	 * programs.
	 */
	public static ContentProviderOperation buildClearChannelOp(Uri uri) {
		return ContentProviderOperation.newUpdate(uri)
				.withSelection("channel_number=?",
						new String[] { String.valueOf(-1) })
				.withValue("call_letter", String.valueOf(-1))
				.build();
	}

	public void insertSubscribedChannels(List<Long> subscribedChannels) {

		insertIds(subscribedChannels, subscribedChannelsUri, "_id");
	}

	/**
	 * One insert per schedule, with the id stored as text and conflicted stored as 1 or 0.
	 * Programs are refreshed after the batch, outside of it. The result is true only when both
	 * steps finish, or when the input is null. Only Remote and OperationApplication exceptions are
	 * caught here; any other exception propagates.
	 */
	public boolean savePvrRecordings(List<PVRRecordingSchedule> pvrRecordingSchedules) {
		boolean saved = false;
		if (pvrRecordingSchedules != null) {
			try {
				ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
				for (PVRRecordingSchedule pvrSchedule : pvrRecordingSchedules) {

					operations.add(
							ContentProviderOperation
									.newInsert(pvrRecordingsUri)
							.withValue("_id", String.valueOf(pvrSchedule.id))
							.withValue("schedule_id", pvrSchedule.scheduleId)
							.withValue("state", pvrSchedule.state)
							.withValue("type", pvrSchedule.type)
							.withValue("last_modified", pvrSchedule.lastModifed)
							.withValue("conflicted", pvrSchedule.conflicted == true ? 1 : 0)
							.withValue("parent_id", pvrSchedule.parentId)
							.withValue("hierarchy", pvrSchedule.hierarchy)
							.withValue("channel_id", pvrSchedule.channelId)
							.withValue("channel_ref_id", pvrSchedule.channelReferenceId)
							.withValue("series_id", pvrSchedule.seriesId)
							.withValue("program_id", pvrSchedule.programId)
							.withValue("program_name", pvrSchedule.programName)
							.withValue("start_time", pvrSchedule.startTime)
							.withValue("end_time", pvrSchedule.endTime)
							.withValue("duration", pvrSchedule.recordingDuration)
							.build());
				}
				applyBatch(operations);
				refreshEpgPrograms();
				saved = true;
			} catch (RemoteException e) {
			} catch (OperationApplicationException e) {
			}
		} else {
			// nothing to save
			saved = true;
		}
		return saved;
	}

	public void refreshEpgPrograms() {
		// An update with null values, whose effect on the programs view is left to the provider.
		updateValues(epgProgramsViewUri, null);
	}

	public int updateValues(Uri uri, ContentValues values) {
		int numUpdate;
		if (localProvider != null) {
			// The selection and its arguments are null, so the update applies to whatever the URI
			// alone addresses; the method returns the reported row count.
			numUpdate = localProvider.update(uri, values, null, null);
		} else {
			numUpdate = contentResolver.update(uri, values, null, null);
		}
		return numUpdate;
	}

	/**
	 * In one batch, deletes this version's channel, program and stream rows, empties the
	 * subscribedChannels, favorites and paginatedRequests tables entirely, then adds the
	 * channels-view and programs-view updates. Any exception makes the result false.
	 */
	public boolean deleteEpgVersion(long epgVersion) {
		boolean ret = true;
		try {
			ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
			String columnName = "epg_version";
			String[] selectionArgs = new String[] { String.valueOf(epgVersion) };

			operations.add(ContentProviderOperation.newDelete(channelUri)
					.withSelection(columnName + "=?", selectionArgs).build());

			operations.add(ContentProviderOperation.newDelete(programUri)
					.withSelection(columnName + "=?", selectionArgs).build());

			operations.add(ContentProviderOperation.newDelete(streamUri)
					.withSelection(columnName + "=?", selectionArgs).build());

			operations.add(ContentProviderOperation.newDelete(subscribedChannelsUri).build());

			operations.add(ContentProviderOperation.newDelete(favoritesUri).build());

			operations.add(ContentProviderOperation.newDelete(paginatedRequestsUri).build());

			operations.add(buildClearChannelOp(epgChannelsViewUri));

			operations.add(buildClearChannelOp(epgProgramsViewUri));

			applyBatch(operations);
		} catch (Exception e) {
			ret = false;
		}
		return ret;
	}

	/**
	 * Like deleteEpgVersion, except that it keeps program rows and paginated requests and adds
	 * only the channels-view update. Only Remote and OperationApplication exceptions turn the
	 * result to false.
	 */
	public boolean deleteStaleChannels(long epgVersion) {
		boolean ret = true;
		try {
			ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
			String columnName = "epg_version";
			String[] selectionArgs = new String[] { String.valueOf(epgVersion) };

			operations.add(ContentProviderOperation.newDelete(channelUri)
					.withSelection(columnName + "=?", selectionArgs).build());

			operations.add(ContentProviderOperation.newDelete(streamUri)
					.withSelection(columnName + "=?", selectionArgs).build());

			operations.add(ContentProviderOperation.newDelete(subscribedChannelsUri).build());

			operations.add(ContentProviderOperation.newDelete(favoritesUri).build());

			operations.add(buildClearChannelOp(epgChannelsViewUri));

			applyBatch(operations);
		} catch (RemoteException | OperationApplicationException e) {
			ret = false;
			String m = "[cleanChannels] Exception cleaning channels: " + e.getMessage();

		}
		return ret;
	}

	public void deletePvrRecordings(PVRRecordingStateType type) {
		String selection = null;
		String[] selectionArgs = null;

		// ALL leaves the selection null, so the delete takes out recordings in every state.
		if (!type.equals(PVRRecordingStateType.ALL)) {
			selection = "state=?";
			selectionArgs = new String[] { String.valueOf(type.value()) };
		}

		try {
			ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
			operations.add(ContentProviderOperation.newDelete(pvrRecordingsUri)
					.withSelection(selection, selectionArgs).build());
			applyBatch(operations);
			refreshEpgPrograms();
		} catch (Exception e) {
		}
	}

	/**
	 * One delete per schedule, with scheduleId concatenated into the selection, followed by a
	 * refresh of the programs view. Null input returns true, and any exception leaves the result
	 * false.
	 */
	public boolean deletePvrSchedules(List<PVRRecordingSchedule> pvrRecordingSchedules) {
		boolean deleted = false;
		if (pvrRecordingSchedules != null) {
			try {
				ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
				for (PVRRecordingSchedule pvrSchedule : pvrRecordingSchedules) {
					operations.add(ContentProviderOperation.newDelete(pvrRecordingsUri)
							.withSelection("schedule_id"
									+ "=" + pvrSchedule.scheduleId, null)
							.build());
				}
				applyBatch(operations);
				refreshEpgPrograms();
				deleted = true;
			} catch (Exception e) {
			}
		} else {
			// nothing to delete
			deleted = true;
		}
		return deleted;
	}

	/**
	 * Deletes by schedule_id and then refreshes the programs view; the result is true only when
	 * both steps finish without throwing.
	 */
	public boolean deletePvrScheduleById(long scheduleId) {
		boolean deleted = false;
		try {
			ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
			operations.add(ContentProviderOperation.newDelete(pvrRecordingsUri)
					.withSelection("schedule_id" + "=" + scheduleId, null)
					.build());
			applyBatch(operations);
			refreshEpgPrograms();
			deleted = true;
		} catch (Exception e) {
		}
		return deleted;
	}

	public void refreshEpgChannels() {
		// An update with null values on the channels view, whose effect is left to the provider.
		updateValues(epgChannelsViewUri, null);
	}

}
