/*
 * Sends a click on the dialog to the owner's onOk without checking which button was pressed.
 */
package com.melvero.mca.go.player.support;

import android.content.DialogInterface;

final class FormClickListener implements DialogInterface.OnClickListener
{
	
	final ErrorDialogListener owner;
	
	FormClickListener(final ErrorDialogListener p_owner)
	{
		this.owner = p_owner;
	}
	
    public final void onClick(DialogInterface dialog, int which)
    {    	
    	owner.onOk();
    }
    
    
};
