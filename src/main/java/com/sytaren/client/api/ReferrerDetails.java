/*
 * Wraps a Bundle and reads the referrer string from it.
 */
package com.sytaren.client.api;

import android.os.Bundle;

public final class ReferrerDetails {
    public final Bundle bundle;

    public ReferrerDetails(Bundle bundle) {
        this.bundle = bundle;
    }

    /**
     * Gets the install referrer
     */
    public final String getInstallReferrer() {
        // Bundle.getString returns null when the key is absent.
        return this.bundle.getString("install_referrer");
    }
}
