package com.melvero.mca.go.preferences.credentials;

import android.app.Activity;
import android.preference.PreferenceManager;

import com.melvero.mca.go.common.widgets.preferences.PinDialogPreference;
import com.melvero.mca.gvpclient.GvpSession;

import java.lang.ref.WeakReference;

import pe.movistar.go.R;

/**
 * Controller for the purchase PIN preference: asks for the current PIN,
 * a new PIN and its confirmation.
 *
 * @see PreferenceManager
 * @see PinDialogPreference
 * @see GvpSession
 */
public class PurchasePinController
{
	final static String tag = "ac";

	/**
	 * Weak, so dialogs shown later may get a null activity if it is gone.
	 */
	private final WeakReference< Activity > activityRef;

	/**
	 * Preference manager, used to access preferences.
	 */
	final PreferenceManager preferenceManager;

	public PurchasePinController( Activity activity, PreferenceManager prefManager )
	{
		activityRef     = new WeakReference<>( activity );
		preferenceManager = prefManager;
	}


	/**
	 * Shows a PIN dialog with a custom message.
	 *
	 * @param user the current user.
	 * @param messageResId the custom message resource ID.
	 */
	public final void showPurchasePinDialog( final GvpSession user, int messageResId )
	{
		PinDialogPreference dialog = new PinDialogPreference( getActivity() );
		dialog.setPreferenceManager( preferenceManager );
		dialog.setTitle( R.string.pref_purchase_pin );
		// The message changes per step, e.g. the check error when a wrong PIN was entered.
		dialog.resolveMessage( messageResId );
		dialog.hintResId = R.string.pref_purchase_pin_hint;

		// The entered PIN is checked against the server with this session.
		dialog.setCallback( new PinDialogCallback( this, user ) );
		dialog.configureDialog( false );
	}


	public final Activity getActivity()
	{
		return activityRef != null ? activityRef.get() : null;
	}
}
