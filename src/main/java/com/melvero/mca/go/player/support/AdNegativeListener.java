/*
 * Click handler that sends any press, whatever the button index, to the owner's onConfirm.
 */
package com.melvero.mca.go.player.support;

import android.content.DialogInterface;

final class AdNegativeListener implements DialogInterface.OnClickListener
{

	final MobileConnectionListener owner;

	AdNegativeListener(MobileConnectionListener owner)
	{
		this.owner = owner;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		owner.onConfirm();
	}

};
