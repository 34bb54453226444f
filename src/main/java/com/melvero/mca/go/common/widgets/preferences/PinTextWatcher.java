/*
 * Enables the PIN dialog's positive button once the edited text reaches four characters.
 */
package com.melvero.mca.go.common.widgets.preferences;

import android.text.Editable;
import android.text.TextWatcher;

final class PinTextWatcher implements TextWatcher {
    final PinDialogPreference preference;

    PinTextWatcher(PinDialogPreference pinDialogPreference) {
        preference = pinDialogPreference;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Null text also enables the button, and there is no upper bound: '123' disables it, while
        // '1234' or '12345' enable it.
        if (charSequence == null || charSequence.length() >= 4) {
            preference.setPositiveEnabled(true);
        } else {
            preference.setPositiveEnabled(false);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }
}
