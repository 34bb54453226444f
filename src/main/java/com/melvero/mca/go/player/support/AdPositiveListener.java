/*
 * Click handler that sends any press, whatever the button index, to the owner's onDecline.
 */
package com.melvero.mca.go.player.support;

import android.content.DialogInterface;

final class AdPositiveListener implements DialogInterface.OnClickListener
{

	final MobileConnectionListener owner;

	AdPositiveListener(MobileConnectionListener owner)
	{
		this.owner = owner;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		owner.onDecline();
	}

};
