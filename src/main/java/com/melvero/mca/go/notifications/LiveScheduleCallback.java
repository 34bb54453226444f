/*
 * Request listener that hands a fetched live schedule to NotificationHandler.openLiveDetail,
 * carrying the startPlayback flag chosen when the reminder was processed.
 */
package com.melvero.mca.go.notifications;

import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

/**
 * Resolver la información de un canal en vivo
 */
final class LiveScheduleCallback extends GvpRequestListener<LiveSchedule> {

	final boolean startPlayback;

	LiveScheduleCallback(boolean startPlayback) {this.startPlayback = startPlayback;}

	@Override
	public final void onSuccess(LiveSchedule liveSchedule) {
		// A null schedule or a failed request opens nothing.
		if (liveSchedule != null) {
			NotificationHandler.openLiveDetail(liveSchedule, startPlayback);
		}
	}

	@Override
	public final void onFailure(NetworkRequestException e) {}
}
