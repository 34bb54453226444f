/*
 * Splits a schedule update into day-long slots. From the start time, each slot ends at 03:00
 * server time of the following day, and the manager fetches programs for that slot. This repeats
 * until the end limit, or the schedule window past the server time read in updateSchedules, is
 * reached. The first slot gets the caller's window value.
 */
package com.melvero.mca.gvpclient.catalog;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.util.List;

final class ScheduleSlotUpdater implements SessionListener {

    final long timeLimit;

    final String eventName;

    final long windowEnd;

    final int startHour;

    final long startTime;

    final List channelIds;

    final long endLimit;

    final EpgManager manager;

    ScheduleSlotUpdater(EpgManager a_outerClass, long a_timeStart, int a_window, List<Long> a_channelIds,
                        long a_timeLimit, String a_event, long a_endLimit, long a_windowEnd) {

        this.manager = a_outerClass;
        this.startTime = a_timeStart;
        this.startHour = a_window;
        this.channelIds = a_channelIds;
        this.timeLimit = a_timeLimit;
        this.eventName = a_event;
        this.endLimit = a_endLimit;
        this.windowEnd = a_windowEnd;
    }

    @Override
    public final void onSessionReady(GvpSession a_session) {
        // Requests one day per slot until the end limit or the schedule window is reached
        long actualStartTime = startTime;
        int hour = startHour;
        // A do-while always requests at least one slot, even if the start is already past a limit.
        do {
            long oneDay = 86400L; // 86400 seconds = 1 day
            // Example with a zero offset: 10:30 plus a day is 10:30 the next day, aligned to 03:00
            // of that day. So the first slot is 10:30 to 03:00, and later ones run 03:00 to 03:00.
            long actualEndTime = EpgManager.alignToHalfHour(actualStartTime+oneDay);
            manager.updateSchedulesOnTimeSlot(a_session, channelIds, hour, actualStartTime, actualEndTime,
                    timeLimit, eventName);
            // Every slot after the first passes 100 instead of the caller's value.
            hour = 100;
            actualStartTime = actualEndTime;
        } while (actualStartTime < endLimit && actualStartTime < windowEnd + EpgManager.scheduleWindow);
    }

    @Override
    public final void onSessionError(NetworkRequestException a_error) {
        manager.notifyEpgEvent(eventName, SyncState.ERROR);
    }
}
