/*
 * Dialog button listener that posts the stored password as a query through EventPoster on any
 * button, because the button index is not checked.
 */
package com.melvero.mca.go.preferences.credentials;

import android.content.DialogInterface;

import com.melvero.mca.go.eventbus.dispatchers.EventPoster;

public final class PasswordDialogClickListener implements DialogInterface.OnClickListener {

	final PasswordController controller;
	final String password;

	public PasswordDialogClickListener(PasswordController controller, String password) {
		this.controller = controller;
		this.password = password;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		EventPoster.postQuery(this.password);
	}

}
