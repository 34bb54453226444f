/*
 * Works out which device identifier to use, from stored preferences and from DRM data files on
 * disk, and saves those choices back. loadSettings reads a level and the identifier flags from the
 * "DeviceIndividualizationInfo" preferences, reads the Android ID or the telephony device ID as
 * chosen, and returns them in an IdentitySettings. saveSettings writes the same keys, so a later
 * loadSettings sees them, and getDeviceId picks the one identifier the settings select.
 */
package com.obmelia.drm.agent.downloadable.custodian.android.internal.platform;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;
import com.obmelia.drm.agent.downloadable.custodian.android.exceptions.CustodianException;

import java.io.File;
import java.util.Arrays;

public final class DeviceIndividualization {

    // Level value meaning that no level was stored
    public static int unsetLevel;

    // Level used when no level was stored and no individualization data is present
    public static int defaultLevel = 3;

    /**
     * Result of loadSettings and input to saveSettings; loadSettings sets exactly one of
     * useTelephony and useAndroidId and fills only the matching id field.
     */
    public final static class IdentitySettings {
        public int level = unsetLevel;
        public boolean useTelephony;
        public boolean useAndroidId;
        public boolean useLegacyGenerator;
        public String androidId;
        public String telephonyId;
    }

    /**
     * Returns the Android ID when useAndroidId is set, otherwise the telephony ID, which is null
     * if it was never read.
     */
    public static String getDeviceId(final IdentitySettings settings) {
        return (settings.useAndroidId) ? settings.androidId : settings.telephonyId;
    }

    public static IdentitySettings loadSettings(final Context context, final String logicalCustomAppPath) {

        final IdentitySettings settings = new IdentitySettings();
        boolean hasIndividualized = false;
        // Any one of the three files below, if present and readable, counts as earlier
        // individualization.
        final File logicalCustomApp = new File(logicalCustomAppPath);
        final String[] filesByVendor = new String[]{"playready.hds", "keyfile.dat", "widevine.db"};
        for (final String individualizationFile : Arrays.asList(filesByVendor)) {
            final File checkFile = new File(logicalCustomApp, individualizationFile);
            if (checkFile.exists() && checkFile.canRead()) {
                hasIndividualized = true;
            }
        }
        final SharedPreferences preferences = context.getSharedPreferences("DeviceIndividualizationInfo", 0);
        int level = preferences.getInt("LAST_DEVICE_INDIVIDUALIZATION_LEVEL_KEY", unsetLevel);
        // A stored level is used as it is; with no stored level and none of the files present,
        // defaultLevel (3) is used instead. The branch below therefore runs only when level is
        // still unsetLevel, that is, no level was stored but a file was found, or unsetLevel
        // itself was stored.
        if (level == unsetLevel && !hasIndividualized) {
            level = defaultLevel;
        }
        settings.level = level;

        if (level == unsetLevel) {
            final boolean shouldUseTelephonyManagerAndroidId = preferences.getBoolean("USE_TELEPHONY_MANAGER_KEY", false);
            final boolean shouldUseAndroidId = preferences.getBoolean("USE_ANDROID_ID_KEY", true);

            // Both flags true is rejected; the defaults are telephony false and Android ID true,
            // so with nothing stored the Android ID is chosen.
            if (shouldUseTelephonyManagerAndroidId && shouldUseAndroidId)
                throw new CustodianException("Use telephony manager and use android id are both true - cant work with that", CustodianError.INVALID_STATE);

            if (!shouldUseTelephonyManagerAndroidId && !shouldUseAndroidId) {
                // neither source selected: fall back to the android id
                settings.useAndroidId = true;
            } else {
                settings.useTelephony = shouldUseTelephonyManagerAndroidId;
                // Examples: telephony true and Android ID false give useTelephony true and
                // useAndroidId false; telephony false and Android ID true give only useAndroidId.
                settings.useAndroidId = shouldUseAndroidId || (!settings.useTelephony);
            }

            if (settings.useTelephony) {
                // A saved telephony ID is reused; only when none was saved is TelephonyManager
                // asked, and that call may throw.
                String tmId = preferences.getString("TELEPHONY_MANAGER_VALUE", null);
                if (tmId == null) {
                    tmId = readTelephonyId(context);
                }
                settings.telephonyId = tmId;
            }

            if (settings.useAndroidId) {
                settings.androidId = android.provider.Settings.Secure.getString(context.getContentResolver(), "android_id");
            }

            // Only this branch reads the legacy-generator flag; in the other branch it stays
            // false.
            settings.useLegacyGenerator = preferences.getBoolean("USE_LEGACY_ID_GENERATOR", true);
        } else {
            // Any level other than unsetLevel ignores the stored flags and uses the Android ID.
            settings.useAndroidId = true;
            settings.androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
        }
        return settings;
    }

    /**
     * Treats a null device ID as a failure, and wraps any failure other than its own
     * CustodianException in a CustodianException with INVALID_STATE.
     */
    private static String readTelephonyId(Context context) {
        final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        if (telephonyManager == null)
            throw new CustodianException("Cannot retrieve Telephony Manager", CustodianError.INVALID_STATE);

        try {
            String deviceId = null;
            deviceId = telephonyManager.getDeviceId();

            if (deviceId != null)
                return deviceId;
            else
                throw new CustodianException("Failed to retrieve device identifier from telephony manager", CustodianError.INVALID_STATE);
        } catch (final CustodianException ce) {
            throw ce;
        } catch (final Exception me) {
            throw new CustodianException("Failed to get the device ID or subscriber ID: " + me.getMessage(), CustodianError.INVALID_STATE, me);
        }
    }

    public static void saveSettings(Context context, IdentitySettings settings) {

        final SharedPreferences preferences = context.getSharedPreferences("DeviceIndividualizationInfo", 0);
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("USE_TELEPHONY_MANAGER_KEY", settings.useTelephony);
        if (settings.useTelephony && settings.telephonyId != null)
            editor.putString("TELEPHONY_MANAGER_VALUE", settings.telephonyId);

        editor.putBoolean("USE_ANDROID_ID_KEY", settings.useAndroidId);
        editor.putBoolean("USE_LEGACY_ID_GENERATOR", settings.useLegacyGenerator);
        editor.putInt("LAST_DEVICE_INDIVIDUALIZATION_LEVEL_KEY", settings.level);
        // commit() writes synchronously, so the values are stored when this returns; the stored
        // telephony ID is left untouched unless telephony is used and the ID is non-null.
        editor.commit();
    }
}
