/*
 * Stores playback resume data on the VOD detail fragment and redraws the resume progress for its
 * current item.
 */
package com.melvero.mca.go.detail;

import android.util.LongSparseArray;

import com.melvero.mca.go.cache.listener.ResumeDataCallback;
import com.melvero.mca.gvpclient.model.ResumeData;

final class DetailResumeDataCallback implements ResumeDataCallback {
	
	
	//region Constructors

	DetailResumeDataCallback(VodDetailFragment fragment) {
		this.fragment = fragment;
	}

	//endregion
	
	
	//region ResumeDataCallback

	@Override
	public final void onResumeDataLoaded(LongSparseArray<ResumeData> data) {
		// The field is written first because updateResumeProgress is handed the same stored map.
		fragment.resumeData = data;
		fragment.updateResumeProgress(fragment.currentItem, fragment.resumeData);
	}

	@Override
	public final void onComplete() {
		// On completion an empty map replaces any previous data, so readers of resumeData get no
		// entries rather than null.
		fragment.resumeData = new LongSparseArray<>();
		fragment.updateResumeProgress(fragment.currentItem, fragment.resumeData);
	}
	
	//endregion
	
	
	/** Main fragment access. */
	final VodDetailFragment fragment;
}
