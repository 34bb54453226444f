/*
 * View click handler that asks StorageUtils to request storage access with the context given at
 * construction, and dismisses nothing.
 */
package com.melvero.mca.go.player.support;

import android.content.Context;
import android.view.View;

import com.melvero.mca.go.utils.storage.StorageUtils;

final class StorageViewClickListener implements View.OnClickListener
{

	final Context context;

    StorageViewClickListener(Context context)
    {
	    this.context = context;
    }

	@Override
    public final void onClick(View v)
	{
		StorageUtils.requestAccess(context);
    }

}
