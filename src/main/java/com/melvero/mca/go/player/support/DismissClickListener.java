/*
 * Button handler that dismisses the dialog given at construction rather than the one passed to
 * onClick.
 */
package com.melvero.mca.go.player.support;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	final AlertDialog dialog;

	DismissClickListener(AlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.dialog.dismiss();

	}
}
