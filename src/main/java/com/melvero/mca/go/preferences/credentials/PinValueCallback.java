package com.melvero.mca.go.preferences.credentials;

import com.melvero.mca.go.common.widgets.preferences.listeners.StringCallback;
import com.melvero.mca.gvpclient.GvpSession;

// Callback of a PIN dialog of PasswordController; passes the entered PIN on to the next dialog
final class PinValueCallback implements StringCallback
{
	final PasswordController owner;
	final GvpSession         user;
	final String value;

	PinValueCallback( PasswordController owner, GvpSession user, String value )
	{
		this.owner = owner;
		this.user  = user;
		this.value = value;
	}


	@Override
	public final void onValueChanged( String value )
	{
		// The PIN kept from the earlier dialog comes first, the newly entered one second.
		owner.showNewBrandedParentalControlDialog( user, this.value, value );
	}


	/**
	 * Resetting the dialog does nothing.
	 */
	@Override
	public final void onReset()
	{
	}
}
