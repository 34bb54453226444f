/*
 * Dialog preference with one text field of up to thirty characters. setupDialog sets the title,
 * message and edit-text layout. addButtons labels the buttons with the challenge dialog's strings
 * and wires the friendly-name listeners. onBindDialogView sets up the field and attaches a
 * FriendlyNameTextWatcher. Submit passes the text to callback.onTextChanged, and cancel calls
 * callback.onReset.
 */
package com.melvero.mca.go.common.widgets.preferences;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.melvero.mca.go.common.widgets.preferences.listeners.TextCallback;

import pe.movistar.go.R;

public class FriendlyNameDialogPreference extends BaseDialogPreference {

	static final String TAG5 = FriendlyNameDialogPreference.class.getSimpleName();

	public TextCallback callback;
	
	EditText inputField;
	
	@Override
	protected final void setupDialog() {
		// Not persistent, so the name is not written to preferences and only reaches the callback.
		setPersistent(false);
		setDialogLayoutResource(R.layout.pref_dialog_edittext);
		titleResId = R.string.pref_friendlyname_title;
		messageText = getContext().getString(R.string.pref_friendlyname_message);
	}

	@Override
	protected final void addButtons(AlertDialog.Builder builder) {

		builder.setPositiveButton(R.string.pref_challenge_submit_button, new FriendlyNameOkListener(this));
		builder.setNegativeButton(R.string.pref_challenge_cancel_button, new FriendlyNameCancelListener(this));
	}
	
	public FriendlyNameDialogPreference(Context context) {
		super(context, null);
	}

	@Override
	protected void onBindDialogView(View view) {
		super.onBindDialogView(view);

		inputField = (EditText) view.findViewById(R.id.edit_text);
		inputField.setInputType(InputType.TYPE_CLASS_TEXT);
		InputFilter[] filterArray = new InputFilter[1];
		// Input stops at thirty characters, so the callback never gets a longer name from this
		// field.
		filterArray[0] = new InputFilter.LengthFilter(30);
		inputField.setFilters(filterArray);
		inputField.setHint(R.string.pref_friendlyname_hint);

		inputField.addTextChangedListener(new FriendlyNameTextWatcher(this));
	}
}
