/*
 * Callback that ButtonPreference runs when its button is clicked while enabled.
 */
package com.melvero.mca.go.common.widgets.preferences;

public interface ButtonActionListener {
    void onAction();
}
