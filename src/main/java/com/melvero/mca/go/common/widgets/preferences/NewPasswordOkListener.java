/*
 * Dialog button handler that reports the new-password field's text to the preference callback
 * through onValueChanged, and skips the report when no callback is set.
 */
package com.melvero.mca.go.common.widgets.preferences;

import android.content.DialogInterface;

final class NewPasswordOkListener implements DialogInterface.OnClickListener {
    final NewPasswordDialogPreference preference;

    NewPasswordOkListener(NewPasswordDialogPreference newPasswordDialogPreference) {
        preference = newPasswordDialogPreference;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        String unused = NewPasswordDialogPreference.TAG;
        String obj = preference.newPasswordField.getText().toString();
        preference.confirmPasswordField.getText().toString();
        if (preference.callback != null) {
            // Only the new field's text is sent; equality with the confirmation is not checked
            // here.
            preference.callback.onValueChanged(obj);
        }
    }
}
