/*
 * Background task that resets the manager's sync flags, deletes its cached EPG version and returns
 * true as the task result.
 */
package com.melvero.mca.gvpclient.catalog;

import com.melvero.mca.gvpclient.async.Task;

final class EpgCleanTask extends Task {

    final EpgManager manager;

    EpgCleanTask(EpgManager a_outerClass) {
        this.manager = a_outerClass;
    }

    @Override
    public final Object run() {
        manager.resetSyncState();
        return true;
    }
}
