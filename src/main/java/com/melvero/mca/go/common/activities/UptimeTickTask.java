/*
 * Timer task that increments the static BaseActivity.runningActivities counter on each run; it
 * never reads its activity field.
 */
package com.melvero.mca.go.common.activities;

import java.util.TimerTask;

final class UptimeTickTask extends TimerTask {

    final BaseActivity activity;

    UptimeTickTask(final BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        BaseActivity.runningActivities++;
    }
}
