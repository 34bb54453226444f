/*
 * View click handler that reports the preference's choice to its callback and then closes the
 * preference dialog.
 */
package com.melvero.mca.go.common.widgets.preferences;

import android.view.View;

final class TrustedDeviceClickListener implements View.OnClickListener {
    final TrustedDeviceDialogPreference preference;

    TrustedDeviceClickListener(TrustedDeviceDialogPreference trustedDeviceDialogPreference) {
        preference = trustedDeviceDialogPreference;
    }

    @Override
    public final void onClick(View view) {
        if (preference.callback != null) {
            // When showWarning is set, the callback is reset instead of being given the device.
            if (preference.showWarning) {
                preference.callback.onReset();
            } else {
                preference.callback.onDeviceSelected(preference.device);
            }
        }
        // Dismissal happens even when no callback is set.
        preference.getDialog().dismiss();
    }
}
