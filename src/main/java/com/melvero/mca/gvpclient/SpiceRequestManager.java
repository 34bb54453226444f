/*
 * A RoboSpice SpiceManager bound to the given service class that runs
 * Initializer.getInstance().initialize() each time an instance is constructed.
 */
package com.melvero.mca.gvpclient;

import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.SpiceService;

import support.startup.core.Initializer;

final class SpiceRequestManager extends SpiceManager {
    final GVPClient outer;

    public SpiceRequestManager(GVPClient outer, Class<? extends SpiceService> spiceServiceClass) {
        super(spiceServiceClass);
        this.outer = outer;

        Initializer.getInstance().initialize();
    }
}
