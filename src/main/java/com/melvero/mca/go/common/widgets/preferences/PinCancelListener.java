/*
 * Dialog button handler that calls the PIN preference callback's onReset when one is set and
 * otherwise does nothing; the PIN field is not read.
 */
package com.melvero.mca.go.common.widgets.preferences;

import android.content.DialogInterface;

final class PinCancelListener implements DialogInterface.OnClickListener {
    final PinDialogPreference preference;

    PinCancelListener(PinDialogPreference pinDialogPreference) {
        preference = pinDialogPreference;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        String unused = PinDialogPreference.TAG;
        if (preference.callback != null) {
            preference.callback.onReset();
        }
    }
}
