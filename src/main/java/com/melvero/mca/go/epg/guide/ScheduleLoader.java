/*
 * Runs the database query behind one EpgFragment grid. It builds a selection from the genre's
 * program filters and queries the programs inside the start and end window. It then converts the
 * rows into LiveSchedule objects and attaches each one's channel mode. The resulting list is what
 * ScheduleLoadCallback receives.
 */
package com.melvero.mca.go.epg.guide;

import android.database.Cursor;
import android.net.Uri;

import com.melvero.mca.gvpclient.database.EpgDataSource;
import com.melvero.mca.gvpclient.database.ProgramTable;
import com.melvero.mca.gvpclient.model.LiveChannel.LiveChannelMode;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.ProgramFilter;
import com.melvero.mca.gvpclient.async.Task;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads schedules for a given time frame.
 */
final class ScheduleLoader extends Task {
	final EpgFragment fragment;

	/**
	 * Grid initial timestamp.
	 */
	final long startTime;

	/**
	 * Grid final timestamp.
	 */
	final long endTime;

	ScheduleLoader(EpgFragment fragment, long startTime, long endTime) {
		super();
		this.fragment = fragment;
		this.startTime = startTime;
		this.endTime = endTime;
	}

	@Override
	public final Object run() {
		List<LiveSchedule> schedules = new ArrayList<>();

		// The database and the genre are read from the fragment when run executes, not when the
		// task is built.
		EpgDataSource database = fragment.database;
		ArrayList<ProgramFilter> programFilters = EpgFragment.getProgramFilters(fragment.genre);
		long startTime = this.startTime;
		long endTime = this.endTime;

		String filter = ProgramTable.getFilterSelection(programFilters);
		StringBuilder filterBuilder = new StringBuilder();
		// The genre's clause is appended after the fixed prefix with AND only when the genre
		// produced one.
		if (filter != null && !filter.isEmpty()) {
			filterBuilder.append(" NOT IN () ").append(" AND ").append(filter);
		} else {
			filterBuilder.append(" NOT IN () ");
		}

		// Query programs within the time frame
		Cursor cursor = database.query(Uri.parse(EpgDataSource.epgProgramsUri + "/" + startTime + "/" + endTime),
				null, filterBuilder.toString(), null, "PROGRAM.program_start_time  ASC, PROGRAM.program_channel_id  ASC");

		// Converts the cursor rows into schedules
		if (cursor != null) {
			// The cursor is closed right after reading, and a null cursor leaves the list empty.
			schedules = EpgDataSource.readSchedules(cursor, true);
			cursor.close();
		}

		// Channel mode of each schedule
		for (LiveSchedule schedule : schedules) {
			// The lookup runs once per schedule, so a channel is looked up again for each of its
			// programs.
			LiveChannelMode channelMode = database.getChannelMode(schedule.channelId);
			schedule.channelMode = channelMode;
		}

		return (ArrayList<LiveSchedule>) schedules;
	}
}
