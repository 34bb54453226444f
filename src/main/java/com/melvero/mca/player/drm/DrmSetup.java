/*
 * Static helpers that start and stop the process-wide Custodian DRM agent. initDrm reads the
 * PlayReady private key and certificate, the Widevine keybox and a signature asset, then
 * initializes Custodian for both technologies. releaseDrm tears the agent down. Both first check
 * Custodian.isInitialized, so a repeated init or release does not redo the work.
 */
package com.melvero.mca.player.drm;

import android.content.Context;
import android.util.Log;

import com.obmelia.drm.agent.downloadable.custodian.android.Custodian;
import com.obmelia.drm.agent.downloadable.custodian.android.DRMTechnology;
import com.obmelia.drm.agent.downloadable.custodian.android.PKIType;
import com.melvero.mca.drm.util.FileUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles initialization and parameters setup
 *
 */
public class DrmSetup {

    private static final String TAG = "a";

    /**
     * Called by DrmManager.release and by SecureCheckCallback when the device fails the integrity
     * check.
     */
    public static void releaseDrm() {
        if (Custodian.isInitialized()) {
            Custodian.releaseCustodian();
        }
    }


    /**
     * Initializes the DRM agent, if not yet initialized.
     * </p>
     * <p>
     *     Loads the PlayReady and Widevine credentials from the assets.
     * </p>
     * @param context required.
     */
    public static void initDrm(Context context) {
        Log.d(TAG, "[initializeDRMIfRequired] initialized? " + Custodian.isInitialized());

        // Assets are read only when the agent is not yet running, so an initialized agent keeps
        // the credentials it started with.
        if (!Custodian.isInitialized()) {
            Map<PKIType, byte[]> privateKeysData = new HashMap<>();
            privateKeysData.put(PKIType.PLAYREADY_MODEL_PRIVATE_KEY, FileUtils.readAsset(context, "pki/pr_privatekey"));
            privateKeysData.put(PKIType.PLAYREADY_MODEL_CERTIFICATE, FileUtils.readAsset(context, "pki/pr_certificate"));
            privateKeysData.put(PKIType.WIDEVINE_KEY_BOX, FileUtils.readAsset(context, "pki/widevine_keybox"));

            Custodian.initializeCustodian(
                    new Custodian.Initialization(context, FileUtils.readAsset(context, "is-sig.rad"),
                            privateKeysData, DRMTechnology.PLAYREADY, DRMTechnology.WIDEVINE));

        }
    }

}
