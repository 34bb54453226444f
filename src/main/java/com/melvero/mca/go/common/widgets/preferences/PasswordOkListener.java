/*
 * Dialog button handler that passes the password field's current text to the preference callback.
 */
package com.melvero.mca.go.common.widgets.preferences;

import android.content.DialogInterface;

final class PasswordOkListener implements DialogInterface.OnClickListener {
    final PasswordDialogPreference preference;

    PasswordOkListener(PasswordDialogPreference passwordDialogPreference) {
        preference = passwordDialogPreference;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        String unused = PasswordDialogPreference.TAG;
        if (preference.callback != null) {
            // The field is read only when a callback exists, and the text is delivered through
            // onTextChanged, so a click with no callback touches nothing.
            String obj = preference.passwordField.getText().toString();
            preference.callback.onTextChanged(obj);
        }
    }
}
