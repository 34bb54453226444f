/*
 * Handles the server's answer to the current purchase PIN check. A true result opens a dialog for
 * the new PIN and passes the checked PIN on as the old one. A false result or a network failure
 * shows the current-PIN dialog again with an error message.
 */
package com.melvero.mca.go.preferences.credentials;

import com.melvero.mca.go.common.widgets.preferences.PinDialogPreference;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import pe.movistar.go.R;

// Result of the current purchase PIN check; asks for a new PIN or again for the current one
final class ChangePinCheckCallback extends GvpRequestListener
{
	final PurchasePinController owner;
	final GvpSession            user;
	final String            pin;

	ChangePinCheckCallback( PurchasePinController owner, GvpSession user, String pin )
	{
		this.owner = owner;
		this.user  = user;
		this.pin   = pin;
	}


	@Override
	public final void onSuccess( Object response )
	{
		Boolean results = ( Boolean )response;
		if ( results )
		{
			PinDialogPreference dialog = new PinDialogPreference( owner.getActivity() );
			dialog.setPreferenceManager( owner.preferenceManager );
			dialog.setTitle( R.string.pref_purchase_pin );
			dialog.resolveMessage( R.string.pref_new_purchase_pin_message );
			dialog.hintResId = R.string.pref_new_purchase_pin_hint;

			// Passing the checked PIN as the old PIN makes PinConfirmDialogCallback send a change
			// request rather than an enable request.
			dialog.setCallback( new NewPinDialogCallback( owner, user, pin ) );

			dialog.configureDialog( false );
		}
		else
		{
			owner.showPurchasePinDialog( user, R.string.pref_purchase_pin_message_check_pin_error );
		}
	}


	@Override
	public final void onFailure( NetworkRequestException exception )
	{
		// A network failure reopens the same dialog as a wrong PIN, so the user can try again.
		owner.showPurchasePinDialog( user, R.string.pref_purchase_pin_message_check_pin_error );
	}
}
