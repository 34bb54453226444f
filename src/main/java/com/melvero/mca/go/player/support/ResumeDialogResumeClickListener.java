package com.melvero.mca.go.player.support;

import android.content.DialogInterface;

/**
 * Dialog button that calls onResumeSelected on the owner.
 */
final class ResumeDialogResumeClickListener implements DialogInterface.OnClickListener
{
	
	/**
	 * Constructor of the class. 
	 */
	ResumeDialogResumeClickListener(ResumeListener p_reportListener)
	{
		this.owner = p_reportListener;
	}
	
    private final ResumeListener owner;
    
    public final void onClick(DialogInterface dialog, int which)
    {
    	// The which index is ignored, so this listener belongs only on the resume button of the
    	// dialog.
    	owner.onResumeSelected();
	}
    
    
};
