/*
 * Runnable posted by DialogHelper.showOnMainThread that shows the built dialog on the main thread,
 * doing nothing when the builder or the context is null.
 */
package com.melvero.mca.go.common.dialog;

import android.content.Context;

final class DialogShowRunnable implements Runnable
{
	final android.app.AlertDialog.Builder dialog;
	final Context context;
	
	DialogShowRunnable(android.app.AlertDialog.Builder dialogBuilder, Context dialogContext)
	{
		dialog = dialogBuilder;
		context = dialogContext;
	}
	
	@Override
	public final void run()
	{
		// buildDialog returns null for a null context, so this check keeps such posts from
		// failing.
		if (dialog != null && context != null)
			dialog.show();
	}
}
