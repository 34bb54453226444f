package com.melvero.mca.go.player.support;

import android.content.DialogInterface;

/**
 * This OnCancelListener is invoked when a dialog is cancelled.
 * <p>It calls {@link PinNotConfiguredListener#onDismissed()}.</p>
 */
final class CancelDialogListener implements DialogInterface.OnCancelListener {
	
	/** The listener notified when the dialog is cancelled. */
	final PinNotConfiguredListener owner;
	
	/** Constructor method. */
	CancelDialogListener(PinNotConfiguredListener owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) {
		// Called for any cancellation of the dialog, including back press or touch outside, not
		// only a button.
		this.owner.onDismissed();
	}
}
