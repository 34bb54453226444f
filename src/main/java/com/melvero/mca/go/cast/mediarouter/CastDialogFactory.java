/*
 * A media-route dialog factory whose one override returns CastControllerDialogFragment, so
 * controller dialogs created through it use the custom cast dialog.
 */
package com.melvero.mca.go.cast.mediarouter;

import android.support.v7.app.MediaRouteControllerDialogFragment;
import android.support.v7.app.MediaRouteDialogFactory;

public final class CastDialogFactory extends MediaRouteDialogFactory
{
	private static final CastDialogFactory INSTANCE = new CastDialogFactory();

	@Override
	public final MediaRouteControllerDialogFragment onCreateControllerDialogFragment()
	{
		return new CastControllerDialogFragment();
	}
	
}
