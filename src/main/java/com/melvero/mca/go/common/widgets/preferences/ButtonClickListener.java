/*
 * Click listener on ButtonPreference's button; it runs the preference's clickListener only when
 * one is set and the preference's enabled flag is true.
 */
package com.melvero.mca.go.common.widgets.preferences;

import android.view.View;

final class ButtonClickListener implements View.OnClickListener {
    final ButtonPreference preference;

    ButtonClickListener(ButtonPreference btnPref) {
        this.preference = btnPref;
    }

    @Override
    public final void onClick(View v) {
        if (preference.clickListener != null && preference.enabled) {
            preference.clickListener.onAction();
        }
    }
}
