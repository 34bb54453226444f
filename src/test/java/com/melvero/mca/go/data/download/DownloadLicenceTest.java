/*
 * Runs the licence steps of a download through the DRM agent's download manager against a local
 * backend server and checks that each step reports a failure. The test first writes a minimal
 * manifest under the app's downloads directory. It then initialises the manager, gives it the
 * licence URL through the strategy for the DRM type, and opens the manifest. Acquiring and then
 * deleting rights run asynchronously: each result lands in an AtomicReference that await polls
 * while it drains the main looper.
 */
package com.melvero.mca.go.data.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.melvero.mca.drm.entitlement.DrmStrategy;
import com.melvero.mca.media.model.type.DrmType2;
import com.melvero.mca.player.drm.DrmSetup;
import com.melvero.stub.backend.BackendServer;
import com.obmelia.drm.agent.downloadable.custodian.android.Custodian;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianDownloadManager;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;
import com.obmelia.drm.agent.downloadable.custodian.android.RightsStatus;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.AcquireRightsAsyncCallback.AcquireRightsAsyncResult;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.DeleteRightsAsyncCallback.DeleteRightsAsyncResult;
import com.telvinex.VOOSMPStreamingDownloader.VOOSMPStreamingDownloaderInitParam;
import com.telvinex.VOOSMPStreamingDownloader.VOOSMPStreamingDownloaderOpenParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * The licence steps of a download go through the DRM agent, set up as TelviNexRemoteSource sets it
 * up, to the licence server, which refuses them: no rights are acquired and none are released.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadLicenceTest {

    @Test
    public void licenceStepsGoThroughTheAgentAndTheRefusalIsReported() throws Exception {
        // The server is started outside the try, so the finally block stops it only once it is
        // running.
        BackendServer backend = BackendServer.start(0);
        try {
            Application app = RuntimeEnvironment.getApplication();
            DrmSetup.initDrm(app);
            // The manifest sits in downloads/42, and the open parameters below name the same "42"
            // folder as the download directory.
            File downloads = new File(app.getFilesDir(), "downloads");
            File manifest = new File(new File(downloads, "42"), "manifest.mpd");
            // mkdirs returns false if the folder already exists or cannot be made, so the test
            // stops here rather than writing the manifest elsewhere.
            assertTrue(manifest.getParentFile().mkdirs());
            try (FileWriter out = new FileWriter(manifest)) {
                // The manifest holds a single empty Period and no media.
                out.write("<MPD><Period/></MPD>");
            }

            CustodianDownloadManager manager = Custodian.createCustodianDownloadManagerInstance();
            VOOSMPStreamingDownloaderInitParam initParam = new VOOSMPStreamingDownloaderInitParam();
            initParam.setContext(app);
            // The listener answers every event with null.
            manager.init((id, a, b, o) -> null, initParam);
            // The licence URL is built from the backend's base URL plus "/licence".
            DrmStrategy.forDrmType(DrmType2.WIDEVINE).setupDownload(manager, "token", backend.getBaseUrl() + "/licence");
            VOOSMPStreamingDownloaderOpenParam openParam = new VOOSMPStreamingDownloaderOpenParam();
            openParam.setDownloadDir("42");
            manager.open(manifest.getPath(), 2, downloads.getPath(), openParam);

            AtomicReference<AcquireRightsAsyncResult> acquired = new AtomicReference<>();
            // The callback may run on another thread, and the AtomicReference makes the result it
            // stores visible to the polling loop.
            manager.acquireRightsAsync(acquired::set);
            await(() -> acquired.get() != null);
            // Any error code other than SUCCESS passes.
            assertNotEquals(CustodianError.SUCCESS, acquired.get().mCustodianError);
            assertEquals(RightsStatus.NO_RIGHTS, manager.getContentInfo().mRightsStatus);

            AtomicReference<DeleteRightsAsyncResult> deleted = new AtomicReference<>();
            // Deleting is tried even though no rights were acquired, and this must fail as well.
            manager.deleteRightsAsync(deleted::set);
            await(() -> deleted.get() != null);
            assertNotEquals(CustodianError.SUCCESS, deleted.get().mCustodianError);
        } finally {
            backend.stop();
        }
    }

    /**
     * Polls for up to 20000 ms. Each round idles the main looper so that callbacks posted to it
     * run, then sleeps 5 ms. The final assertion turns a timeout into a "timed out" failure
     * instead of a null result dereferenced by the caller.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
