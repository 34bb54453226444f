package com.melvero.mca.go.preferences.interfaces;

/**
 * Implemented by screens whose content comes from a request and must be reloaded after an action
 * elsewhere changes it.
 */
public interface Refreshable {

    /**
     * Refresh data and its views of the implementing class
     */
    void refresh();
}
