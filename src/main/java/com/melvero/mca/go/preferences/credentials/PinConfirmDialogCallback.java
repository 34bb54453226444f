/*
 * Compares the confirmation entry with the first new PIN. On a match it sends a change request
 * when an old PIN exists, or else an enable request, each with its own result callback. On a
 * mismatch it restarts at the new-PIN dialog with a mismatch message, keeping the old PIN and the
 * session.
 */
package com.melvero.mca.go.preferences.credentials;

import com.melvero.mca.go.common.widgets.preferences.PinDialogPreference;
import com.melvero.mca.go.common.widgets.preferences.listeners.TextCallback;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.type.PinType;
import com.melvero.mca.gvpclient.request.user.ChangePinRequest;
import com.melvero.mca.gvpclient.request.user.EnablePinRequest;

import pe.movistar.go.R;

// Confirms the new purchase PIN; changes it when there is an old PIN, else enables it
final class PinConfirmDialogCallback implements TextCallback
{
	final PurchasePinController owner;
	final String          firstPin;
	final String          oldPin;
	final GvpSession            user;

	PinConfirmDialogCallback( PurchasePinController owner, String firstPin, String oldPin, GvpSession user )
	{
		this.owner    = owner;
		this.firstPin = firstPin;
		this.oldPin   = oldPin;
		this.user     = user;
	}


	@Override
	public final void onTextChanged( String pin )
	{
		// Exact string match: "1234" then "1234" proceeds, while "1234" then "1243" goes to the
		// mismatch branch.
		if ( firstPin.equals( pin ) )
		{
			// A null or empty old PIN means no current PIN was checked first, so the PIN is
			// enabled rather than changed.
			if ( oldPin != null && !oldPin.isEmpty() )
			{
				GVPClient.executeRequestWithListener( new ChangePinRequest( user, PinType.PURCHASECONTROL, oldPin, firstPin ), new ChangePinResultCallback( owner ) );
			}
			else
			{
				GVPClient.executeRequestWithListener( new EnablePinRequest( user, PinType.PURCHASECONTROL, firstPin ), new EnablePinResultCallback( owner ) );
			}
		}
		else
		{
			PinDialogPreference dialog = new PinDialogPreference( owner.getActivity() );
			dialog.setPreferenceManager( owner.preferenceManager );
			dialog.setTitle( R.string.pref_purchase_pin );
			dialog.resolveMessage( R.string.pref_purchase_pin_message_match_pin_error );
			dialog.hintResId = R.string.pref_new_purchase_pin_hint;

			// Returning to NewPinDialogCallback makes the user enter and confirm the new PIN
			// again.
			dialog.setCallback( new NewPinDialogCallback( owner, user, oldPin ) );
			dialog.configureDialog( false );
		}
	}


	@Override
	public final void onReset()
	{
	}
}
