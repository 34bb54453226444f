/*
 * Click handler that reports any press, whatever the button index, to the owner's
 * onCastConflictCancelled.
 */
package com.melvero.mca.go.player.support;

import android.content.DialogInterface;

final class ControllerClickListener implements DialogInterface.OnClickListener
{
	
	final CastConflictListener owner;

    ControllerClickListener(CastConflictListener p_owner)
    {
	    this.owner = p_owner;
    }


	public final void onClick(DialogInterface dialog, int which)
	{
		owner.onCastConflictCancelled();
	}
	
};
