/*
 * Dialog button handler that tells the owning preference's callback to reset; it reads no field
 * text, and with no callback set the click has no effect.
 */
package com.melvero.mca.go.common.widgets.preferences;

import android.content.DialogInterface;

final class NewPasswordCancelListener implements DialogInterface.OnClickListener {
    final NewPasswordDialogPreference preference;

    NewPasswordCancelListener(NewPasswordDialogPreference newPasswordDialogPreference) {
        preference = newPasswordDialogPreference;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        String unused = NewPasswordDialogPreference.TAG;
        if (preference.callback != null) {
            preference.callback.onReset();
        }
    }
}
