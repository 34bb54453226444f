/*
 * Background query for one day of programs for the given channel ids. The start time comes from
 * ScreenUtils.computeStartTime with the database's maximum end time, and a result of -1 or an
 * empty id list returns null without a query. Otherwise the window runs from the new start to
 * start + 86400 s. It is encoded in the content URI, while the ids go into an IN clause; the
 * cursor rows are built into LiveChannel objects, and the cursor is closed before saveTimeLimits
 * records the range. Example: start 1700000000 queries .../1700000000/1700086400.
 */
package com.melvero.mca.go.epg.controller;

import android.database.Cursor;
import android.net.Uri;

import com.melvero.mca.go.common.helpers.ScreenUtils;
import com.melvero.mca.go.utils.DateFormatter;
import com.melvero.mca.gvpclient.database.EpgDataSource;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.async.Task;

import java.util.ArrayList;
import java.util.List;

final class UpdateProgramsRequest extends Task {
	final List channels;
	final long startTime;
	final boolean resetRange;
    final EPGController controller;
    
    UpdateProgramsRequest(EPGController controller, long timestamp, List<Long> channelIds, boolean selectedTime) {
        this.controller = controller;
        this.startTime = timestamp;
        channels = channelIds;
        // True only for the request from updateSelectedTime; updateEpgPrograms passes false.
        resetRange = selectedTime;
    }
    
	@Override
	public final Object run() {
		long maxTimeOfflineOnMemory = controller.database.getMaxEndTime();
		long newStartTime = ScreenUtils.computeStartTime(startTime, maxTimeOfflineOnMemory);
		String description =  "[getUpdateProgramsRequest.offline] newStartTime=[" + newStartTime + "," + DateFormatter.formatTimestamp(newStartTime * 1000)+ "]"
				+ " [minEndTime=" + controller.maxEndTime + " maxStartTime=" + controller.minStartTime + " maxOnDB=" + maxTimeOfflineOnMemory
		        + " timeSlot=86400";

		String description1 = "[getUpdateProgramsRequest.offline]"
		+ "[channels=" + (channels == null ? 0 : channels.size())
		+ ",startTime=" + DateFormatter.formatTimestamp(newStartTime * 1000) + "]";

		ArrayList<LiveChannel> liveChannels = null;
		if (newStartTime != -1 && channels.size() > 0) {
			EpgDataSource database = controller.database;
			long endTime = 86400L + newStartTime;
			Uri uri = Uri.parse(EpgDataSource.epgProgramsUri + "/" + newStartTime + "/" + endTime);
			new ArrayList<>();
			Cursor cursor = database.query(uri, null, EpgDataSource.buildInClause(channels), null, null);
			List<LiveChannel> result = new ArrayList<>();
			// A null cursor yields an empty list, which still passes through the range reset and
			// saveTimeLimits.
			if (cursor != null) {
				result = EpgDataSource.buildChannelsWithPrograms(cursor, database, newStartTime, endTime);
				cursor.close();
			}
			liveChannels = (ArrayList<LiveChannel>) result;
			// Clearing both bounds first makes the saved range reflect only this window, not
			// earlier loads.
			if (resetRange) {
				controller.minStartTime = -1;
				controller.maxEndTime = -1;
			}
			EPGController.saveTimeLimits(controller, liveChannels,
			               newStartTime, endTime);
		}

		return liveChannels;
	}

}
