/*
 * Background task that calls refreshEpgPrograms on the database, reached through the given
 * callback's task and that task's manager, and returns null.
 */
package com.melvero.mca.gvpclient.livesync;

import com.melvero.mca.gvpclient.async.Task;

final class ClearProgramsTask extends Task {

    final UpdateProgramsCallback task;

    ClearProgramsTask(UpdateProgramsCallback task) {
        this.task = task;
    }

    @Override
    public final Object run() {
        task.task.manager.database.refreshEpgPrograms();
        return null;
    }
}
