package com.melvero.mca.go.ui.navigation.menu;

/**
 * The sections of the app's navigation menu.
 */
public enum NavigationSection {
    /**
     * Reordering these constants changes their ordinal() and compareTo results.
     */
    HOME, TV_GUIDE, SEARCH
}
