package com.telvinex.OSMPPlayer;

/*
 * Stand-in for the native player SDK's open parameters (com.telvinex.OSMPPlayer, not in the tree).
 */
public class VOOSMPOpenParam {
    private int decoderType;
    private VOOSMPDrmLicenseManager drmLicenseManager;

    public void setDecoderType(int decoderType) {
        this.decoderType = decoderType;
    }

    public int getDecoderType() {
        return decoderType;
    }

    public void setDrmLicenseManager(VOOSMPDrmLicenseManager drmLicenseManager) {
        this.drmLicenseManager = drmLicenseManager;
    }

    public VOOSMPDrmLicenseManager getDrmLicenseManager() {
        return drmLicenseManager;
    }
}
