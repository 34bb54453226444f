/*
 * Handles the answer to enabling the purchase PIN: true updates the cached purchase-control PIN
 * status, while false or a network failure shows the login error dialog.
 */
package com.melvero.mca.go.preferences.credentials;

import com.melvero.mca.go.cache.UserManager;
import com.melvero.mca.go.common.dialog.DialogHelper;
import com.melvero.mca.gvpclient.model.type.PinType;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

// Result of enabling the purchase PIN
final class EnablePinResultCallback extends GvpRequestListener
{
	final PurchasePinController owner;

	EnablePinResultCallback( PurchasePinController owner )
	{
		this.owner = owner;
	}


	@Override
	public final void onSuccess( Object response )
	{
		Boolean result = ( Boolean )response;

		if ( result )
		{
			// Only this branch updates the status, and it always records it as enabled.
			UserManager.updatePinStatus( result, PinType.PURCHASECONTROL );
		}
		else
		{
			DialogHelper.showLoginErrorDialog( owner.getActivity() );
		}
	}


	@Override
	public final void onFailure( NetworkRequestException exception )
	{
		DialogHelper.showLoginErrorDialog( owner.getActivity() );
	}
}
