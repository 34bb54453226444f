package com.melvero.mca.go.common.activities.listeners;

/**
 * Told when the screen it belongs to becomes visible again or is hidden.
 */
public interface FragmentVisibilityListener {

    /**
     * Called on every return to the screen, not only the first time.
     */
    void onVisible();

    void onHidden();
}
