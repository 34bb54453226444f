/*
 * Dialog button handler that calls the password preference's callback onReset and does nothing
 * when no callback is set; the password field is not read.
 */
package com.melvero.mca.go.common.widgets.preferences;

import android.content.DialogInterface;

final class PasswordCancelListener implements DialogInterface.OnClickListener {
    final PasswordDialogPreference preference;

    PasswordCancelListener(PasswordDialogPreference passwordDialogPreference) {
        preference = passwordDialogPreference;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        String unused = PasswordDialogPreference.TAG;
        if (preference.callback != null) {
            preference.callback.onReset();
        }
    }
}
