/*
 * Runs the unaccepted base dismissal, which reports hidden and removes the overlay, then calls
 * onHidden again.
 */
package com.melvero.mca.go.f.purchase;

final class CancelDialogListener extends DialogDismissListener {

	final SubscriptionCancelFlow flow;
	
	CancelDialogListener(SubscriptionCancelFlow flow) {
		super(flow, false);
		this.flow = flow;
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		if (flow.callback != null) {
			flow.callback.onHidden();
		}
	}
}
