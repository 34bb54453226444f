/*
 * Switches the single password field between two input types: 144 when the compound button is
 * checked and 129 when it is not.
 */
package com.melvero.mca.go.common.widgets.preferences;

import android.widget.CompoundButton;

final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final PasswordDialogPreference preference;

    PasswordVisibilityListener(PasswordDialogPreference passwordDialogPreference) {
        preference = passwordDialogPreference;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        if (z) {
            preference.passwordField.setInputType(144);
        } else {
            preference.passwordField.setInputType(129);
        }
        // Moves the caret to the end of the text after the type change, so editing resumes after
        // the last character.
        preference.passwordField.setSelection(preference.passwordField.length());
    }
}
