/*
 * Reports the outcome of a purchase PIN change: a false result or a network failure shows the
 * login error dialog, and a true result needs no further action.
 */
package com.melvero.mca.go.preferences.credentials;

import com.melvero.mca.go.common.dialog.DialogHelper;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

// Result of the purchase PIN change
final class ChangePinResultCallback extends GvpRequestListener
{
	final PurchasePinController owner;

	ChangePinResultCallback( PurchasePinController owner )
	{
		this.owner = owner;
	}


	@Override
	public final void onSuccess( Object response )
	{
		Boolean result = ( Boolean )response;

		if ( !result )
		{
			DialogHelper.showLoginErrorDialog( owner.getActivity() );
		}
	}


	@Override
	public final void onFailure( NetworkRequestException exception )
	{
		// The exception is not inspected, so every failure gets the same dialog as a refused
		// change.
		DialogHelper.showLoginErrorDialog( owner.getActivity() );
	}
}
