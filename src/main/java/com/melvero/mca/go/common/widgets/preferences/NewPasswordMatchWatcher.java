/*
 * On each change, compares the text being edited with the preference's new-password field, and
 * shows a match error and disables the positive button unless both are equal and non-empty.
 */
package com.melvero.mca.go.common.widgets.preferences;

import android.text.Editable;
import android.text.TextWatcher;

import pe.movistar.go.R;

final class NewPasswordMatchWatcher implements TextWatcher {
    final NewPasswordDialogPreference preference;

    NewPasswordMatchWatcher(NewPasswordDialogPreference newPasswordDialogPreference) {
        preference = newPasswordDialogPreference;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        String obj = preference.newPasswordField.getText().toString();
        // An empty new password fails even when the edited text is also empty; for example, with
        // new text 'abc1', typing 'abc' gives the error and typing 'abc1' restores the normal
        // message and enables the button.
        if (obj.isEmpty() || !charSequence.toString().equals(obj)) {
            preference.setMessageResource(R.string.pref_new_password_message_match_error);
            preference.setPositiveEnabled(false);
            return;
        }
        preference.setMessageResource(R.string.pref_new_password_message);
        preference.setPositiveEnabled(true);
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }
}
