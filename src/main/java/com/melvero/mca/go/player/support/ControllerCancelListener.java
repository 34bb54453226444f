/*
 * Keeps a cast-conflict message, code and detail, and when the dialog is cancelled passes them
 * unchanged to the owner's onCastContentConflict, the same call ControllerPositiveListener makes
 * on a click.
 */
package com.melvero.mca.go.player.support;

import android.content.DialogInterface;

final class ControllerCancelListener implements DialogInterface.OnCancelListener
{
	final CastConflictListener owner;
	final String message;
	final int code;
	final String detail;

	ControllerCancelListener(CastConflictListener p_owner, String p_message, int p_code, String p_detail)
	{
		this.owner = p_owner;
		this.message = p_message;
		this.code = p_code;
		this.detail = p_detail;
	}


	public final void onCancel(DialogInterface dialog)
	{
		owner.onCastContentConflict(message, code, detail);
	}
	
};
