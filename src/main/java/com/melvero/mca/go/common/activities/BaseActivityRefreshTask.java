/*
 * Timer task whose only work is to lower the static runningActivities count by one each time it
 * runs.
 */
package com.melvero.mca.go.common.activities;

import java.util.TimerTask;

final class BaseActivityRefreshTask extends TimerTask {
	final BaseActivity activity;
	BaseActivityRefreshTask(BaseActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void run() {
		BaseActivity.runningActivities--;
	}
}
