/*
 * Switches the new and confirmation password fields together between two input types as a compound
 * button is checked or unchecked, so both fields are always in the same mode.
 */
package com.melvero.mca.go.common.widgets.preferences;

import android.widget.CompoundButton;

final class NewPasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final NewPasswordDialogPreference preference;

    NewPasswordVisibilityListener(NewPasswordDialogPreference newPasswordDialogPreference) {
        preference = newPasswordDialogPreference;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        if (z) {
            preference.newPasswordField.setInputType(144);
            preference.confirmPasswordField.setInputType(144);
        } else {
            preference.newPasswordField.setInputType(129);
            preference.confirmPasswordField.setInputType(129);
        }
        // After the type change, each field's caret is moved to the end of its current text, so
        // typing continues after the existing characters.
        preference.newPasswordField.setSelection(preference.newPasswordField.length());
        preference.confirmPasswordField.setSelection(preference.confirmPasswordField.length());
    }
}
