package com.melvero.mca.go.player.support;

import android.content.DialogInterface;

/**
 * This OnClickListener calls {@link PinListener#onPinCancelled()} when the dialog button
 * is clicked.
 */
final class NegativeClickListener implements DialogInterface.OnClickListener {
	
	/** The listener notified when the button is clicked. */
	final PinListener owner;
	
	/** Constructor method. */
	NegativeClickListener(PinListener owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The button index is ignored, so this listener can be attached to any dialog button.
		this.owner.onPinCancelled();
	}
}
