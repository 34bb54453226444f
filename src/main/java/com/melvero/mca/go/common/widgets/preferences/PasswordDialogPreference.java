/*
 * Dialog preference that asks for a password in one masked field, with a checkbox to show it.
 * setupDialog sets the title, message and layout, and addButtons attaches PasswordOkListener and
 * PasswordCancelListener. onBindDialogView sets up the field and hands checkbox changes to
 * PasswordVisibilityListener.
 */
package com.melvero.mca.go.common.widgets.preferences;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.melvero.mca.go.common.widgets.preferences.listeners.TextCallback;

import pe.movistar.go.R;

public class PasswordDialogPreference extends BaseDialogPreference {

	static final String TAG = PasswordDialogPreference.class.getSimpleName();

	public TextCallback callback;
	
	EditText passwordField;
	
	@Override
	protected final void setupDialog() {
		// Not persistent, so the typed password is not stored by the preference framework.
		setPersistent(false);
		setDialogLayoutResource(R.layout.pref_dialog_password);
		titleResId = R.string.pref_password;
		messageText = getContext().getString(R.string.pref_password_message);
	}

	@Override
	protected final void addButtons(AlertDialog.Builder builder) {

		builder.setPositiveButton(R.string.pref_password_submit_button, new PasswordOkListener(this));
		builder.setNegativeButton(R.string.pref_password_cancel_button, new PasswordCancelListener(this));
	}
	
	public PasswordDialogPreference(Context context) {
		super(context, null);
	} 

	@Override
	protected void onBindDialogView(View view) {
		super.onBindDialogView(view);

		passwordField = (EditText) view.findViewById(R.id.password_edit_text);
		// The password variation masks the characters; it is combined with TYPE_CLASS_TEXT, the
		// class it belongs to.
		passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		passwordField.setHint(R.string.pref_password_hint);

		CheckBox passwordCheckbox = (CheckBox) view.findViewById(R.id.password_checkbox);
		passwordCheckbox.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
	}
}
