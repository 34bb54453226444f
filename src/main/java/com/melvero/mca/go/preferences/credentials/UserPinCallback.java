package com.melvero.mca.go.preferences.credentials;

import com.melvero.mca.go.cache.listener.UserCallback;
import com.melvero.mca.go.common.dialog.DialogHelper;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.type.PinType;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

/**
 * Handle callback for purchase pin user request from {@link PurchasePinController} instance.
 * <p/>
 * If first use or pin is disabled, then a new PIN is requested.
 * Otherwise, the current PIN is requested.
 *
 * @see PinRequestCallback
 * @see NewPinRequestCallback
 */
public final class UserPinCallback implements UserCallback
{
	final PurchasePinController owner;

	public UserPinCallback( PurchasePinController owner )
	{
		this.owner = owner;
	}


	@Override
	public final void onError( NetworkRequestException ex )
	{
		DialogHelper.showLoginErrorDialog( owner.getActivity() );
	}


	@Override
	public final void onUserLoaded( User user )
	{
		// A first use or a disabled PIN skips the current PIN check and asks for a new one.
		if ( user.isFirstUse( PinType.PURCHASECONTROL ) || !user.isEnabled( PinType.PURCHASECONTROL ) )
		{
			GVPClient.signInTrustedDevice( owner.getActivity(), new NewPinRequestCallback( owner ) );
		}
		else
		{
			GVPClient.signInTrustedDevice( owner.getActivity(), new PinRequestCallback( owner ) );
		}
	}
}
