/*
 * Cancel handler for the parental PIN dialog: the back key or a touch outside reports
 * onPinCancelled to the stored PinListener.
 */
package com.melvero.mca.go.player.support;

import android.content.DialogInterface;

final class ParentalPinCancelListener implements DialogInterface.OnCancelListener {
	final PinListener owner;

	ParentalPinCancelListener(PinListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		owner.onPinCancelled();
	}
}
