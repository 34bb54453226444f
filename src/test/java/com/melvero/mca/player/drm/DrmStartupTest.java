/*
 * Runs DrmManager.initAsyncWithChecks twice, first with an su file in the PATH directory that ends
 * in device-bin, then after that file is deleted. It checks the result code handed to the callback
 * each time. The second call goes through peekInstance, so it runs on the same manager that
 * getInstance created for the first call.
 */
package com.melvero.mca.player.drm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The DRM start-up as the app runs it (root check, then the agent): a device with su on its path is
 * refused, a clean one gets the agent personalised.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DrmStartupTest {

    @Test
    public void rootedDeviceIsRefusedThenACleanOneIsPersonalised() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File deviceBin = null;
        // PATH must hold a directory whose name ends in device-bin. If none does, deviceBin stays
        // null and the mkdirs call below throws.
        for (String dir : System.getenv("PATH").split(":")) {
            if (dir.endsWith("device-bin")) {
                deviceBin = new File(dir);
            }
        }
        File su = new File(deviceBin, "su");
        assertTrue(deviceBin.mkdirs() || deviceBin.isDirectory());
        // Starts at 1, so a callback that never runs fails both the -1000 and the 0 assertions.
        AtomicInteger result = new AtomicInteger(1);
        try {
            assertTrue(su.createNewFile() || su.exists());
            DrmManager.getInstance(app).initAsyncWithChecks(app, true, false, result::set);
            assertEquals(-1000, result.get());
        } finally {
            su.delete();
        }
        DrmManager.peekInstance().initAsyncWithChecks(app, true, false, result::set);
        assertEquals(0, result.get());
        assertEquals(0, DrmManager.peekInstance().getResultCode());
    }
}
