/*
 * Dialog preference that asks for a ten-character code. setupDialog sets the title, message and
 * edit-text layout, and addButtons wires the submit and cancel listeners. onBindDialogView sets up
 * the field, and its ChallengeTextWatcher checks each edit, switching the message and the submit
 * button's state. Submit passes the text to callback.onTextChanged, and cancel calls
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

import java.util.regex.Pattern;

import pe.movistar.go.R;

public class ChallengeDialogPreference extends BaseDialogPreference {

    static final String TAG4 = ChallengeDialogPreference.class.getSimpleName();

    public TextCallback callback;

    EditText inputField;

    /**
     * Exactly ten ASCII letters or digits: "AB12cd34EF" matches, but nine characters or a string
     * with a dash do not.
     */
    static final Pattern CODE_PATTERN = Pattern.compile("[A-Za-z0-9]{10}");

    @Override
    protected final void setupDialog() {
        // Not persistent, so the code is not stored by the preference framework and only reaches
        // the callback.
        setPersistent(false);
        setDialogLayoutResource(R.layout.pref_dialog_edittext);
        titleResId = R.string.pref_challenge_title;
        messageText = getContext().getString(R.string.pref_challenge_message);
    }

    @Override
    protected final void addButtons(AlertDialog.Builder builder) {
        builder.setPositiveButton(R.string.pref_challenge_submit_button, new ChallengeOkListener(this));
        builder.setNegativeButton(R.string.pref_challenge_cancel_button, new ChallengeCancelListener(this));
    }

    public ChallengeDialogPreference(Context context) {
        super(context, null);
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);

        inputField = (EditText) view.findViewById(R.id.edit_text);
        inputField.setInputType(InputType.TYPE_CLASS_TEXT);
        InputFilter[] filterArray = new InputFilter[1];
        // The length filter stops input at ten characters, so the pattern fails only on shorter
        // input or on characters that are not letters or digits.
        filterArray[0] = new InputFilter.LengthFilter(10);
        inputField.setFilters(filterArray);
        inputField.setHint(R.string.pref_challenge_hint);

        inputField.addTextChangedListener(new ChallengeTextWatcher(this));
    }
}
