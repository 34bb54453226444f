/*
 * Keeps a cast-conflict message, code and detail, and on any click passes them unchanged to the
 * owner's onCastContentConflict, matching what ControllerCancelListener does on cancel.
 */
package com.melvero.mca.go.player.support;

import android.content.DialogInterface;

final class ControllerPositiveListener implements DialogInterface.OnClickListener
{	
	final CastConflictListener owner;
	final String message;
	final int code;
	final String detail;

	ControllerPositiveListener(CastConflictListener p_owner, String p_message, int p_code, String p_detail)
	{
		this.owner = p_owner;
		this.message = p_message;
		this.code = p_code;
		this.detail = p_detail;
	}


	public final void onClick(DialogInterface dialog, int which)
	{
		owner.onCastContentConflict(message, code, detail);
	}
	
};
