/*
 * On any button press, asks StorageUtils to request storage access with the stored context, then
 * dismisses the dialog it was pressed in.
 */
package com.melvero.mca.go.player.support;

import android.content.Context;
import android.content.DialogInterface;

import com.melvero.mca.go.utils.storage.StorageUtils;

final class StorageGrantClickListener implements DialogInterface.OnClickListener
{

	final Context context;

    StorageGrantClickListener(Context context)
    {
	    this.context = context;
    }

	@Override
    public final void onClick(DialogInterface dialog, int which)
	{
		StorageUtils.requestAccess(context);
		dialog.dismiss();
    }

}
