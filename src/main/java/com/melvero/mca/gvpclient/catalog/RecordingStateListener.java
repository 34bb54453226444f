/*
 * Callbacks for observers: a changed recording state, and the start and end of loading.
 */
package com.melvero.mca.gvpclient.catalog;

import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType;

/**
 * Observer of recording state changes.
 * 
 *
 */
public interface RecordingStateListener {
	public void onStateChanged(PVRRecordingStateType type);
	public void onLoading();
	public void onComplete();
}
