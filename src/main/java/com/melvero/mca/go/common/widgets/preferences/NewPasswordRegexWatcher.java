package com.melvero.mca.go.common.widgets.preferences;

import android.text.Editable;
import android.text.TextWatcher;

import pe.movistar.go.R;

/**
 * Gates the confirmation field on the new password passing matchesRegex, and the positive button on
 * the confirmation still matching it.
 */
final class NewPasswordRegexWatcher implements TextWatcher {
    final NewPasswordDialogPreference preference;

    NewPasswordRegexWatcher(NewPasswordDialogPreference newPasswordDialogPreference) {
        preference = newPasswordDialogPreference;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // A valid password restores the normal message and unlocks confirmation, and OK stays
        // enabled only while the confirmation still equals it; an invalid one shows the regex error
        // and locks both.
        if (preference.matchesRegex(charSequence)) {
            preference.setMessageResource(R.string.pref_new_password_message);
            preference.confirmPasswordField.setEnabled(true);
            preference.setPositiveEnabled(charSequence.length() > 0 && charSequence.toString().equals(preference.confirmPasswordField.getText().toString()));
            return;
        }
        preference.setMessageResource(R.string.pref_new_password_message_regex_error);
        preference.confirmPasswordField.setEnabled(false);
        preference.setPositiveEnabled(false);
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }
}
