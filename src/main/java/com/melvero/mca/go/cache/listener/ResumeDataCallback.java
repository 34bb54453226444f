/*
 * Receives resume data keyed by long ids in a sparse array, plus a separate completion signal.
 */
package com.melvero.mca.go.cache.listener;

import android.util.LongSparseArray;

import com.melvero.mca.gvpclient.model.ResumeData;

public interface ResumeDataCallback {
	
	public void onResumeDataLoaded(LongSparseArray<ResumeData> resumeMap);
	public void onComplete();

}
