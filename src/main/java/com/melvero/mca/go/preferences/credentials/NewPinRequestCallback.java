/*
 * Starts the new purchase PIN flow once a session is available: a ready session opens the new-PIN
 * dialog, whose answer goes to NewPinDialogCallback, and a session error shows the login error
 * dialog.
 */
package com.melvero.mca.go.preferences.credentials;

import com.melvero.mca.go.common.dialog.DialogHelper;
import com.melvero.mca.go.common.widgets.preferences.PinDialogPreference;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import pe.movistar.go.R;

// Asks for a new purchase PIN once the session is ready
final class NewPinRequestCallback implements SessionListener
{
	final PurchasePinController owner;
	/**
	 * Always null; it is passed on as the old PIN, so the confirmation step enables the PIN
	 * instead of changing it.
	 */
	final String         user;
	final int            messageResId;

	NewPinRequestCallback( PurchasePinController owner )
	{
		this.owner = owner;
		user       = null;
		messageResId = R.string.pref_new_purchase_pin_message;
	}


	@Override
	public final void onSessionError( NetworkRequestException ex )
	{
		DialogHelper.showLoginErrorDialog( owner.getActivity() );
	}


	@Override
	public final void onSessionReady( GvpSession session )
	{
		PinDialogPreference dialog = new PinDialogPreference( owner.getActivity() );
		dialog.setPreferenceManager( owner.preferenceManager );
		dialog.setTitle( R.string.pref_purchase_pin );
		dialog.resolveMessage( messageResId );
		dialog.hintResId = R.string.pref_new_purchase_pin_hint;

		// The ready session is passed on here, since every later request of the flow needs it.
		dialog.setCallback( new NewPinDialogCallback( owner, session, user ) );

		dialog.configureDialog( false );
	}
}
