/*
 * Completes an asynchronous live schedule fetch. A success result is cast to LiveSchedule and
 * played. A failure passes null, so ChannelLauncher shows the unavailable-info dialog, and a null
 * success result ends in the same dialog.
 */
package com.melvero.mca.go.common.launcher;

import android.app.Activity;

import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

final class ScheduleCallback extends GvpRequestListener
{
	final Activity	activity;

	ScheduleCallback(Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object result)
	{
		LiveSchedule liveSchedule = (LiveSchedule)result;
		ChannelLauncher.playLiveSchedule(activity, liveSchedule);
	}

	@Override
	public final void onFailure(NetworkRequestException exception)
	{
		ChannelLauncher.playLiveSchedule(activity, null);
	}
}
