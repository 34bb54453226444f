/*
 * Click handler that calls the owner's onRestart for any button index, while cancelling and
 * resuming go through their own listeners.
 */
package com.melvero.mca.go.player.support;

import android.content.DialogInterface;

final class ResumeDialogRestartClickListener implements DialogInterface.OnClickListener
{
	
	/**
	 * Constructor of the class. 
	 */
	ResumeDialogRestartClickListener(ResumeListener p_reportListener)
	{
		this.owner = p_reportListener;
	}
	
    private final ResumeListener owner;
    
    public final void onClick(DialogInterface dialog, int which)
    {   	
    	owner.onRestart();
	}
    
    
};
