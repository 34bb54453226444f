/*
 * On dialog cancel, asks the owning FutureRecordingsFragment to show its recycler view again by
 * calling showRecyclerView with true.
 */
package com.melvero.mca.go.mycontents.mytv;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener {
	
	/** This class' dad. */
	final FutureRecordingsFragment owner;
	
	CancelListener(FutureRecordingsFragment fragment) {
		this.owner = fragment;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) {
		this.owner.showRecyclerView(true);
	}
}
