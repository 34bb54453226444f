/*
 * Enables the dialog's positive button only while the edited text is non-null and non-empty, and
 * puts the friendly-name message back whenever text is present.
 */
package com.melvero.mca.go.common.widgets.preferences;

import android.text.Editable;
import android.text.TextWatcher;

import pe.movistar.go.R;

final class FriendlyNameTextWatcher implements TextWatcher {
    final FriendlyNameDialogPreference preference;

    FriendlyNameTextWatcher(FriendlyNameDialogPreference friendlyNameDialogPreference) {
        preference = friendlyNameDialogPreference;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Null or empty text disables the button and returns early, so whatever message is showing
        // at that moment is left as it is.
        if (charSequence == null || charSequence.length() == 0) {
            preference.setPositiveEnabled(false);
            return;
        }
        preference.setMessageResource(R.string.pref_friendlyname_message);
        preference.setPositiveEnabled(true);
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }
}
