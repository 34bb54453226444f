package com.melvero.mca.go.player.support;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * This OnClickListener reads the content of an {@link EditText} when the dialog button is
 * clicked and passes it to {@link PinListener#onPinEntered(String)}.
 */
final class InputConfirmListener implements DialogInterface.OnClickListener {
	
	/** The listener that receives the entered text. */
	final PinListener owner;
	
	/** The {@link EditText} containing the PIN input, to extract its content on click. */
	final EditText editText;
	
	/** Constructor method. */
	InputConfirmListener(PinListener owner, EditText text) {
		this.owner    = owner;
		this.editText = text;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Passes the text exactly as typed; an empty field yields an empty string, which is not
		// checked here.
		this.owner.onPinEntered(this.editText.getText().toString());
	}
}
