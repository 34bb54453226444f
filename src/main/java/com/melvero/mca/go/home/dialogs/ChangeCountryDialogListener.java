package com.melvero.mca.go.home.dialogs;

/**
 * Told when the user changes the country, so the screen can start over with that country's settings.
 */
public interface ChangeCountryDialogListener {

    /**
     * Called once the country has changed; the implementer starts over with its settings.
     */
    void onChangeCountry();
}
