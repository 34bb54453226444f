/*
 * Dialog button handler that hands the PIN field's current text to the preference callback through
 * onTextChanged.
 */
package com.melvero.mca.go.common.widgets.preferences;

import android.content.DialogInterface;

final class PinOkListener implements DialogInterface.OnClickListener {
    final PinDialogPreference preference;

    PinOkListener(PinDialogPreference pinDialogPreference) {
        preference = pinDialogPreference;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        String unused = PinDialogPreference.TAG;
        if (preference.callback != null) {
            // Nothing is read from the field when no callback is set, and no length check is
            // repeated here.
            String obj = preference.pinField.getText().toString();
            preference.callback.onTextChanged(obj);
        }
    }
}
