/*
 * Listener for the retried trusted-device sign-in on the resume-data path. onStart and onProgress
 * each set UserCache.lastSyncTime to the current epoch second, restarting the five-minute expiry
 * window. onProgress always requests resume data again, while onStart requests it only when
 * nothing is cached and otherwise hands the cached map to the listener; errors end with
 * onComplete.
 */
package com.melvero.mca.go.cache;

import android.content.Context;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.TrustedDeviceListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;
import com.melvero.mca.go.cache.listener.ResumeDataCallback;

final class ResumeDataRequestCallback implements TrustedDeviceListener {
	
	final Context context;
	final ResumeDataCallback resumeListener;
	
	ResumeDataRequestCallback(final Context context, final ResumeDataCallback resumeListener) {
		this.context = context;
		this.resumeListener = resumeListener;
	}
	
	@Override
	public final void onProgress(final long progress) {
		UserCache.lastSyncTime = System.currentTimeMillis() / 1000;
		UserCache.requestResumeData(context, resumeListener, GVPClient.getTimeout());
	}
	
	@Override
	public final void onStart() {
		UserCache.lastSyncTime = System.currentTimeMillis() / 1000;
		if (resumeListener != null) {
			if (UserCache.resumeData == null) {
				UserCache.requestResumeData(context, resumeListener, GVPClient.getTimeout());
			} else {
				resumeListener.onResumeDataLoaded(UserCache.resumeData);
			}
		}
	}
	
	@Override
	public final void onError(final NetworkRequestException exception) {
		if (resumeListener != null) {
			resumeListener.onComplete();
		}
	}
}
