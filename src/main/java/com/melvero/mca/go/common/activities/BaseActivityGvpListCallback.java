/*
 * Listener for a request that returns the user's services. On success the services are applied to
 * the held session, and the activity then checks the agreement for that session. On failure a
 * toggle event is posted with false.
 */
package com.melvero.mca.go.common.activities;

import com.melvero.mca.go.eventbus.dispatchers.EventPoster;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.UserService;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.util.List;

final class BaseActivityGvpListCallback extends GvpRequestListener<List<UserService>> {
	final BaseActivity activity;
	final GvpSession response;
	BaseActivityGvpListCallback(BaseActivity activity, GvpSession response) {
		this.activity = activity;
		this.response = response;
	}
	@Override
	public final void onSuccess(List<UserService> list) {
		String tag = BaseActivity.logTag;
		// Applied first, so the session handed to checkL7DAgreement already carries the returned
		// list.
		response.applyServices(list);
		activity.checkL7DAgreement(response);
	}
	@Override
	public final void onFailure(NetworkRequestException throwable) {
		String tag = BaseActivity.logTag;
		EventPoster.postToggleEvent(false);
	}
}
