/*
 * Listener that, like the regular sync listener, passes a successful list of channel ids straight
 * to onChannelIdsLoaded and does not override failure handling.
 */
package com.melvero.mca.go.common.activities;

import com.melvero.mca.gvpclient.request.GvpRequestListener;

import java.util.List;

final class BaseActivityPanicModeEpgSyncCallback extends GvpRequestListener<List<Long>> {
	final BaseActivity activity;
	BaseActivityPanicModeEpgSyncCallback(BaseActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onSuccess(List<Long> list) {
		activity.onChannelIdsLoaded(list);
	}
}
