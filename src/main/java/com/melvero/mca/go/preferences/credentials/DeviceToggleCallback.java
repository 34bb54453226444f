/*
 * Turns a Boolean answer into user feedback: false or a network failure shows the login error
 * dialog on the owner's activity, while true stays silent.
 */
package com.melvero.mca.go.preferences.credentials;

import com.melvero.mca.go.common.dialog.DialogHelper;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

// Result of a PasswordController request; shows the error dialog when it fails
final class DeviceToggleCallback extends GvpRequestListener
{
	final PasswordController owner;

	DeviceToggleCallback( PasswordController owner )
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
	public final void onFailure( NetworkRequestException result )
	{
		// The exception is not inspected, so every failure kind gets the same dialog.
		DialogHelper.showLoginErrorDialog( owner.getActivity() );
	}
}
