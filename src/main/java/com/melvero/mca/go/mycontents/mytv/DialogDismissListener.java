/*
 * Dialog click handler that ignores which button was pressed and asks the owning fragment to show
 * its recycler view again.
 */
package com.melvero.mca.go.mycontents.mytv;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
	
	/** This class' dad. */
	final FutureRecordingsFragment owner;
	
	DialogDismissListener(FutureRecordingsFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.owner.showRecyclerView(true);
	}
}
