/*
 * Background task that saves a non-empty program list together with its fetch time, then refreshes
 * the EPG programs in every case and returns the list it was given.
 */
package com.melvero.mca.gvpclient.livesync;

import com.melvero.mca.gvpclient.async.Task;

import java.util.List;

final class StoreProgramsTask extends Task {

    final ChannelSyncManager manager;
    final List programs;
    final long fetchTime;

    StoreProgramsTask(ChannelSyncManager manager, List programs, long fetchTime) {
        this.manager = manager;
        this.programs = programs;
        this.fetchTime = fetchTime;
    }

    @Override
    public final Object run() {
        if (programs != null && programs.size() > 0) {
            String message = "[storePrograms] storing programs=" + programs.size();
            manager.database.saveSchedules(programs, fetchTime);
        }
        // This also runs for a null or empty list, so an empty page still triggers a refresh.
        manager.database.refreshEpgPrograms();
        return programs;
    }
}
