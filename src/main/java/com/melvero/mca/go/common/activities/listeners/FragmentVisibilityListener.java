package com.melvero.mca.go.common.activities.listeners;

/**
 * Told when a screen it watches becomes visible again or is hidden.
 */
public interface FragmentVisibilityListener {

    void onVisible();

    void onHidden();
}
