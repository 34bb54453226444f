/*
 * Passes the dialog's cancel event to the owner's onDontAskAgain, so cancelling is reported
 * through that callback.
 */
package com.melvero.mca.go.player.support;

import android.content.DialogInterface;

final class AdCancelListener implements DialogInterface.OnCancelListener
{

	final MobileConnectionListener owner;

	AdCancelListener(MobileConnectionListener owner)
	{
		this.owner = owner;
	}

	public final void onCancel(DialogInterface dialog)
	{
		owner.onDontAskAgain();
	}

};
