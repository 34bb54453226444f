/*
 * Creates a DRM agent player after silencing the agent's logging and running its setup step,
 * repeating both on every call before the instance is requested.
 */
package com.melvero.mca.player;

import com.obmelia.drm.agent.downloadable.custodian.android.Custodian;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianPlayer;
import com.obmelia.drm.agent.downloadable.custodian.android.LogLevel;
import com.thirdparty.custodian.core.setup.CustodianSetup;

public final class CustodianPlayerFactory {

    public static CustodianPlayer createPlayer() {
        Custodian.setLogLevel(LogLevel.NONE);
        CustodianSetup.prepare();
        return Custodian.createCustodianPlayerInstance();
    }
}
