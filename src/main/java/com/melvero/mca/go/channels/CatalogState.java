package com.melvero.mca.go.channels;

/**
 * 频道目录的加载状态
 * <p/>
 */
enum CatalogState {

    /**
     * initial state, will be reset to this once a process completes successfully or unsuccessfully
     */
    UNKNOWN,

    /**
     * Waiting for the trusted-device sign-in that returns the session and its configuration.
     */
    GET_SESSION,

    /**
     * Gets the current user and also gets the commercial offer id to be sent as part of the catalog request
     */
    GET_USER,

    /**
     * This user has been identified, will be using the found commercial offer for this catalog request
     */
    GET_CATALOG,

    /**
     * Simply getting the catalog as anonymous, without a user
     */
    GET_CATALOG_ANONYMOUS,

    /**
     * Using the assumption that the catalog has been retrieved
     */
    GET_MENUS
}
