/*
 * Waits for a session before asking for the current purchase PIN: once the session is ready the
 * owner shows the PIN dialog, and a session error shows the login error dialog.
 */
package com.melvero.mca.go.preferences.credentials;

import com.melvero.mca.go.common.dialog.DialogHelper;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import pe.movistar.go.R;

// Asks for the current purchase PIN once the session is ready
final class PinRequestCallback implements SessionListener
{
	final int            messageResId;
	final PurchasePinController owner;

	PinRequestCallback( PurchasePinController owner )
	{
		this.owner   = owner;
		// The plain prompt; ChangePinCheckCallback reopens the dialog with the check-error message
		// instead.
		messageResId = R.string.pref_purchase_pin_message;
	}


	@Override
	public final void onSessionError( NetworkRequestException ex )
	{
		DialogHelper.showLoginErrorDialog( owner.getActivity() );
	}


	@Override
	public final void onSessionReady( GvpSession session )
	{
		owner.showPurchasePinDialog( session, messageResId );
	}
}
