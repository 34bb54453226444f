/*
 * Names the steps of the session flow, each paired with a fixed integer code running from -1 for
 * UNKNOWN up to 9.
 */
package com.melvero.mca.gvpclient;

enum SessionRequestState {

    UNKNOWN(-1),
    SYNC_TIME_WITH_SERVER(0),
    GET_INSTANCE_SETTINGS(1),
    GET_INSTANCE_PARAMETERS(2),
    SIGN_IN_AS_USER(3),
    SIGN_IN_AS_ANONYMOUS(4),
    SIGN_IN_TRUSTED_DEVICE(5),
    GET_CACHED_SESSION(6),
    RECOVER_PASSWORD(7),
    USER_SERVICES(8),
    SIGN_IN_AUTOLOGIN(9);

    private final int code;

    private SessionRequestState(int code) {
        this.code = code;
    }
}
