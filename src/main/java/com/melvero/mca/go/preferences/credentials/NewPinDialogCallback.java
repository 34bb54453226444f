/*
 * Takes the new purchase PIN typed by the user and opens a confirmation dialog. The new PIN, the
 * old PIN and the session go to PinConfirmDialogCallback, so the two entries can be compared
 * there.
 */
package com.melvero.mca.go.preferences.credentials;

import com.melvero.mca.go.common.widgets.preferences.PinDialogPreference;
import com.melvero.mca.go.common.widgets.preferences.listeners.TextCallback;
import com.melvero.mca.gvpclient.GvpSession;

import pe.movistar.go.R;

// Takes the new purchase PIN and asks for its confirmation
final class NewPinDialogCallback implements TextCallback
{
	final PurchasePinController owner;
	final GvpSession          user;
	/**
	 * Null when coming from NewPinRequestCallback, or the checked current PIN in the change flow;
	 * the confirm step uses it to choose between change and enable.
	 */
	final String          oldPin;

	NewPinDialogCallback( PurchasePinController owner, GvpSession user, String oldPin )
	{
		this.owner = owner;
		this.user  = user;
		this.oldPin = oldPin;
	}


	@Override
	public final void onTextChanged( String newPin )
	{
		PinDialogPreference dialog = new PinDialogPreference( owner.getActivity() );
		dialog.setPreferenceManager( owner.preferenceManager );
		dialog.setTitle( R.string.pref_purchase_pin );
		dialog.resolveMessage( R.string.pref_confirm_new_purchase_pin_message );
		dialog.hintResId = R.string.pref_confirm_new_purchase_pin_hint;

		dialog.setCallback( new PinConfirmDialogCallback( owner, newPin, oldPin, user ) );

		dialog.configureDialog( false );
	}


	@Override
	public final void onReset()
	{
	}
}
