/*
 * Dialog preference for choosing a new password, typed once and then confirmed. onBindDialogView
 * sets up both masked fields, with the confirmation field disabled. It puts
 * NewPasswordRegexWatcher on the first field, NewPasswordMatchWatcher on the second, and a
 * visibility listener on the checkbox. matchesRegex checks a password against the pattern given to
 * the constructor. Submit and cancel go to NewPasswordOkListener and NewPasswordCancelListener.
 */
package com.melvero.mca.go.common.widgets.preferences;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.melvero.mca.go.common.widgets.preferences.listeners.StringCallback;

import java.util.regex.Pattern;

import pe.movistar.go.R;

public class NewPasswordDialogPreference extends BaseDialogPreference {

	static final String TAG = NewPasswordDialogPreference.class.getSimpleName();

	public StringCallback callback;
	
	/** Password EditTexts */
	EditText newPasswordField;
	EditText confirmPasswordField;
	
	/** RegEx for password */
	String regex;

	@Override
	protected final void setupDialog() {
		setPersistent(false);
		setDialogLayoutResource(R.layout.pref_dialog_new_password);
		titleResId = R.string.pref_password;
		messageText = getContext().getString(R.string.pref_new_password_message);
		
	}

	@Override
	protected final void addButtons(AlertDialog.Builder builder) {

		builder.setPositiveButton(R.string.pref_password_submit_button, new NewPasswordOkListener(this));
		builder.setNegativeButton(R.string.pref_password_cancel_button, new NewPasswordCancelListener(this));

	}
	/**
	 * The base constructor has already run setupDialog before regex is assigned here, so
	 * setupDialog cannot use regex.
	 */
	public NewPasswordDialogPreference(Activity context, String regexPass) {
		super(context, null);

		this.regex = regexPass;

	}

	@Override
	protected void onBindDialogView(View view) {
		super.onBindDialogView(view);

		newPasswordField = (EditText) view.findViewById(R.id.new_pass_edit_text);
		newPasswordField.setHint(R.string.pref_new_password_hint);
		newPasswordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		newPasswordField.addTextChangedListener(new NewPasswordRegexWatcher(this));

		confirmPasswordField = (EditText) view.findViewById(R.id.confirm_new_pass_edit_text);
		confirmPasswordField.setHint(R.string.pref_new_password_hint);
		confirmPasswordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		confirmPasswordField.addTextChangedListener(new NewPasswordMatchWatcher(this));
		// The field is disabled each time the view is bound; nothing in this class enables it
		// again.
		confirmPasswordField.setEnabled(false);
		
		CheckBox passwordCheckbox = (CheckBox) view.findViewById(R.id.password_checkbox);
		passwordCheckbox.setOnCheckedChangeListener(new NewPasswordVisibilityListener(this));
	}

	/** Checks the password against the RegEx; any password matches when there is none */
	boolean matchesRegex(CharSequence password) {
		// A null regex accepts every password. Otherwise the pattern is compiled on every call,
		// and matches() needs the whole input to fit, so with "[0-9]{4,}" the password "1234"
		// passes and "12a4" fails.
		return regex == null ? true : Pattern.compile(regex).matcher(password).matches();
	}

}
