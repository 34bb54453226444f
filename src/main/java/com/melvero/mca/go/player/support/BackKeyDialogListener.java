/*
 * Key handler that calls the owner's onClose for the back key and returns false for other keys so
 * the dialog handles them as usual.
 */
package com.melvero.mca.go.player.support;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyDialogListener implements DialogInterface.OnKeyListener
{
	
	final VersionListener owner;
	
	BackKeyDialogListener(VersionListener p_owner)
	{
		this.owner = p_owner;
	}
	
	
	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
	{
		
		if(KeyEvent.KEYCODE_BACK == keyCode) owner.onClose();
		
		// Returning true consumes back, so the dialog does not also run its own back handling.
		return KeyEvent.KEYCODE_BACK == keyCode;
	}
}
