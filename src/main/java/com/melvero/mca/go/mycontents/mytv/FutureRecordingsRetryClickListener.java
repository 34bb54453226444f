/*
 * Retry button handler: it first puts the owning fragment into its loading state, then asks the
 * PvrManager instance for the fragment's activity to refresh recordings, passing a null callback.
 */
package com.melvero.mca.go.mycontents.mytv;

import android.view.View;

import com.melvero.mca.gvpclient.catalog.PaginatedRecordingsCallback;
import com.melvero.mca.gvpclient.catalog.PvrManager;

final class FutureRecordingsRetryClickListener implements View.OnClickListener {
	
	/** This class' dad. */
	final FutureRecordingsFragment owner;
	
	FutureRecordingsRetryClickListener(FutureRecordingsFragment fragment) {
		this.owner = fragment;
	}
	
	@Override
	public final void onClick(View view) {
		this.owner.showLoading(true);
		PvrManager.getInstance(this.owner.getActivity()).refreshRecordings((PaginatedRecordingsCallback) null);
	}
}
