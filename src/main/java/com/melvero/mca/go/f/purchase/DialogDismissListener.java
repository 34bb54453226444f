/*
 * Common closing logic for cancellation-flow dialogs. A button click and a cancel both go through
 * dismiss, which reports visibility by the accepted flag and then removes the overlay.
 */
package com.melvero.mca.go.f.purchase;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener  {
	final SubscriptionCancelFlow flow;
	
    /**
     * Fixed at construction: true makes dismissal report onVisible, false makes it report
     * onHidden.
     */
    private boolean accepted = false;
    
    public DialogDismissListener(SubscriptionCancelFlow flow, boolean accepted) {
    	this.flow = flow;
    	this.accepted = accepted;
    }

	@Override
	public void onCancel(DialogInterface dialog) {
		dismiss();
	}

	public void dismiss() {
		if (flow.callback != null) {
			if (accepted) {
				flow.callback.onVisible();
			} else {
				flow.callback.onHidden();
			}
		}
		
		// Runs even when no callback is set; it removes the overlay that SubscriptionCancelFlow's
		// constructor added.
		flow.container.removeView(flow.overlayView);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dismiss();
	}
}
