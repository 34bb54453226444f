package com.melvero.mca.gvpclient;

/**
 * Messages of the errors the client raises itself, without a status from the server.
 */
public final class GVPErrorCodes {

    /**
     * This is the message text itself; it carries no numeric code.
     */
    public static final String GVP_API_ERROR_PASSWORD_RECOVERY_FAILED = "Password recovery failed";

    private GVPErrorCodes() {
    }
}
