package com.obmelia.drm.agent.downloadable.custodian.android.entitlement;

/**
 * Entitlement settings of a player or download manager: licence server URLs that override the ones
 * in the content, whether Widevine licences are kept in persistent sessions, and the custom data
 * sent with PlayReady licence requests.
 */
public class EntitlementOptions {
    /**
     * False until setWidevineUsePersistentSession is called.
     */
    private boolean widevineUsePersistentSession;
    /**
     * All three strings stay null until set; the setters store the given value unchecked, null
     * included.
     */
    private String widevineServerURL;
    private String playReadyLicenseAcquisitionURL;
    private String playReadyCustomData;

    public boolean getWidevineUsePersistentSession() {
        return widevineUsePersistentSession;
    }

    public void setWidevineUsePersistentSession(boolean value) {
        widevineUsePersistentSession = value;
    }

    public String getWidevineServerURL() {
        return widevineServerURL;
    }

    public void setWidevineServerURL(String url) {
        widevineServerURL = url;
    }

    public String getPlayReadyLicenseAcquisitionURL() {
        return playReadyLicenseAcquisitionURL;
    }

    public void setPlayReadyLicenseAcquisitionURL(String url) {
        playReadyLicenseAcquisitionURL = url;
    }

    public String getPlayReadyCustomData() {
        return playReadyCustomData;
    }

    /**
     * Stored as given; no encoding or length check happens here.
     */
    public void setPlayReadyCustomData(String customData) {
        playReadyCustomData = customData;
    }
}
