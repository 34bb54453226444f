/*
 * Gives the media-route framework the custom CastControllerDialog, with volume control turned off,
 * and keeps a reference to the last dialog it created.
 */
package com.melvero.mca.go.cast.mediarouter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.MediaRouteControllerDialog;
import android.support.v7.app.MediaRouteControllerDialogFragment;

public final class CastControllerDialogFragment extends MediaRouteControllerDialogFragment
{
	private CastControllerDialog dialog;
	
	@Override
	public final MediaRouteControllerDialog onCreateControllerDialog( Context context, Bundle savedInstanceState )
	{
		dialog = new CastControllerDialog(context);
        // Set before the dialog is returned, so the framework never shows its volume controls.
        dialog.setVolumeControlEnabled(false);
        return dialog;
	}
	
}
