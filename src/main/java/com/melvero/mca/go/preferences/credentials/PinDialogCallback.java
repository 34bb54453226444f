/*
 * Sends the PIN typed in the current-PIN dialog to the server as a purchase-control check.
 * ChangePinCheckCallback carries the session and the typed PIN on to the next step.
 */
package com.melvero.mca.go.preferences.credentials;

import com.melvero.mca.go.common.widgets.preferences.listeners.TextCallback;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.type.PinType;
import com.melvero.mca.gvpclient.request.user.CheckPinRequest;

// Checks the current purchase PIN entered in the dialog
final class PinDialogCallback implements TextCallback
{
	final PurchasePinController owner;
	final GvpSession          user;

	PinDialogCallback( PurchasePinController owner, GvpSession user )
	{
		this.owner = owner;
		this.user  = user;
	}


	@Override
	public final void onTextChanged( String pin )
	{
		// The typed PIN travels with the callback so it can become the old PIN of a later change
		// request.
		GVPClient.executeRequestWithListener( new CheckPinRequest( user, PinType.PURCHASECONTROL, pin ), new ChangePinCheckCallback( owner, user, pin ) );
	}


	@Override
	public final void onReset()
	{
	}
}
