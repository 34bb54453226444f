/*
 * Sends the dialog's cancel event to the owner's onResumeCancelled, which is kept apart from the
 * onRestart and onResumeSelected button callbacks.
 */
package com.melvero.mca.go.player.support;

import android.content.DialogInterface;

final class ResumeDialogCancelListener implements DialogInterface.OnCancelListener
{
	
    /**
     * Constructor of the class. 
     */
    ResumeDialogCancelListener(ResumeListener p_reportListener)
    {
        this.owner = p_reportListener;
    }
    
    private final ResumeListener owner;
    
    public final void onCancel(DialogInterface dialog)
	{
    	owner.onResumeCancelled();
	}
};
