/*
 * Click handler that sends any press, whatever the dialog or button index, to the owner's
 * onConfirmed.
 */
package com.melvero.mca.go.player.support;

import android.content.DialogInterface;

final class ReloadClickListener implements DialogInterface.OnClickListener
{	
	final PinNotConfiguredListener owner;
	
	ReloadClickListener(final PinNotConfiguredListener p_owner)
	{
		this.owner = p_owner;
	}
	
	public final void onClick(DialogInterface dialog, int whichButton)
	{
			owner.onConfirmed();
	}
};
