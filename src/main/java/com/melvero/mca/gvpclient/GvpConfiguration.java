/*
 * Holds the connection and device settings a client uses to build service URLs. It also keeps
 * process-wide static state: instance settings, key values and the offset between the local and
 * the server clock. Construction derives a persisted device id, a device type code (601 for
 * tablets, 501 otherwise) and uppercase manufacturer and model strings, then computes itaasUrl
 * from basePath or apiUrl. getCwUrl and getUxrefKey read the static key values set by callbacks
 * and fall back to defaults until a global section is present.
 */
package com.melvero.mca.gvpclient;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.melvero.mca.gvpclient.model.InstanceSettings;
import com.melvero.mca.gvpclient.model.config.ChannelMap;
import com.melvero.mca.gvpclient.model.config.KeyValues;
import com.melvero.mca.gvpclient.util.GvpStrings;
import com.melvero.mca.gvpclient.util.TextSanitizer;

import java.util.Locale;
import java.util.UUID;

public class GvpConfiguration {
    /**
     * Any candidate equal to one of these values, ignoring case, is rejected by isValidDeviceId
     * and replaced.
     */
    private static final String[] DEVICE_ID_BLACKLIST = {"000000000000000", "unknown", "8f20eee588c8d7d2", "9774d56d682e549c"};
    private static final String TAG = GvpConfiguration.class.getSimpleName();

    /**
     * These are static, so every configuration shares one settings object and one key-value set,
     * and callbacks replace them through the static setters.
     */
    private static InstanceSettings settings = new InstanceSettings();
    private static KeyValues keyValues = new KeyValues();

    public String apiUrl;
    public String itaasUrl;
    public String cwUrl;
    public int instanceId;
    public int deviceType;
    public String language;
    public String deviceId;
    public String accountId;
    public String sessionKey;
    public String landingPageTemplate;
    private String basePath;
    private String contentWiseUrl;
    public String manufacturer;
    public String model;
    public String contentUrl;
    /**
     * Seconds added to the local clock to get server time; it is zero until setServerTime runs.
     */
    protected static long timeOffset = 0;

    public GvpConfiguration(Context context, String apiUrl, String basePath, int instanceId, String did, String expert, String language, String landingPageTemplate, String accountId, String sessionKey) {
        init(apiUrl, basePath, instanceId, language, accountId, sessionKey, buildDeviceId(context, did, expert), getDeviceType(context), readManufacturer(), readModel());
        // This is set after init, so the itaasUrl computed there does not depend on it. A null or
        // empty template makes getLandingPageUrls use its built-in pattern.
        this.landingPageTemplate = landingPageTemplate;
    }

    private GvpConfiguration(Context context, String apiUrl, String did, String expert, String language, String accountId, String sessionKey) {
        // Only create calls this constructor. basePath is null, so itaasUrl is derived from
        // apiUrl, the instance id is fixed at 25 and landingPageTemplate stays null.
        init(apiUrl, null, 25, language, accountId, sessionKey, buildDeviceId(context, did, expert), getDeviceType(context), readManufacturer(), readModel());
    }

    private void init(String apiUrl, String basePath, int instanceId, String language, String accountId, String sessionKey, String deviceId, int deviceType, String manufacturer, String model) {
        this.instanceId = instanceId;
        this.language = language;
        this.apiUrl = apiUrl;
        // instanceId, language and apiUrl must already be assigned here, because setBasePath calls
        // buildBaseUrl, which reads them.
        setBasePath(basePath);

        this.itaasUrl = buildBaseUrl();

        this.accountId = accountId;
        this.sessionKey = sessionKey;
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        this.manufacturer = manufacturer;
        this.model = model;
    }

    private static String buildDeviceId(Context context, String did, String expert) {
        // The id is cached under the key did in private preferences. Once it is stored, the did
        // and expert arguments are ignored on every later call.
        SharedPreferences prefs = context.getSharedPreferences("gvp.xml", Context.MODE_PRIVATE);
        String uuid = prefs.getString("did", null);

        if (uuid == null) {

            String android_id = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);

            // An invalid did becomes the literal fifteen-zero string, while an invalid ANDROID_ID
            // or expert value becomes a fresh random UUID.
            if (!isValidDeviceId(did)) {
                did = "000000000000000";
            }

            if (!isValidDeviceId(android_id)) {
                android_id = UUID.randomUUID().toString();
            }

            if (!isValidDeviceId(expert)) {
                expert = UUID.randomUUID().toString();
            }

            // For example, did 123, a valid ANDROID_ID abc and an invalid expert give
            // 123-abc-<random UUID>.
            uuid = did + "-" + android_id + "-" + expert;

            // commit writes synchronously, so the id is stored before this method returns.
            prefs.edit().putString("did", uuid).commit();
        }
        return uuid;
    }

    private static int getDeviceType(Context context) {
        return (GvpStrings.isTablet(context)) ? 601 : 501;
    }

    private static String readManufacturer() {
        // Upper-casing with Locale.US keeps the result independent of the device locale and lets
        // getEncodedName compare model and manufacturer in a single case.
        return Build.MANUFACTURER.toUpperCase(Locale.US);
    }

    private static String readModel() {
        return Build.MODEL.toUpperCase(Locale.US);
    }

    /**
     * Falls back to instance 25 and language pt-BR. basePath takes precedence over apiUrl, and the
     * method returns null when both are null.
     */
    public final String buildBaseUrl() {
        int instanceId = this.instanceId > 0 ? this.instanceId : 25;
        String language = this.language == null ? "pt-BR" : this.language;

        if (basePath != null) {
            // For example, basePath h/base with the defaults gives h/base/25/default/pt-BR/.
            return basePath + "/" + instanceId + "/default/" + language + "/";
        } else if (apiUrl != null) {
            return apiUrl.replace("https", "http")
                    .replaceAll("uc[a-z]+", "contentapi")
                    .replaceAll("service3.0", instanceId + "/default/" + language);
        }

        return null;
    }

    private static boolean isValidDeviceId(String value) {

        // Null and empty values are invalid, as is any blacklist entry in any letter case.
        if (value == null || value.isEmpty()) {
            return false;
        }

        for (String v : DEVICE_ID_BLACKLIST) {
            if (v.equalsIgnoreCase(value)) {
                return false;
            }
        }

        return true;

    }

    public static GvpConfiguration create(Context context, String did, String expert, String accountId, String sessionKey) {
        return new GvpConfiguration(context, "https://ucapi.tvplatform.example/service/", did, expert, "pt-BR", accountId, sessionKey);
    }

    public static long getServerTime() {
        // Returns seconds, while getServerTimeMillis scales the same offset by 1000. With an
        // offset of 10, a local time of 990 s reads as 1000 s.
        return (System.currentTimeMillis() / 1000) + timeOffset;
    }

    public static long getServerTimeMillis() {
        return System.currentTimeMillis() + (timeOffset * 1000);
    }

    public static void setServerTime(long serverTime) {
        // Only the difference is stored, so server time keeps advancing with the local clock. A
        // server time of 1000 s against a local 990 s gives a timeOffset of 10.
        long currTime = System.currentTimeMillis() / 1000;
        timeOffset = serverTime - currTime;
    }

    public final String[] getLandingPageUrls() {
        // With no template, five URLs are built from a fixed pattern by filling {PAGE} with 1 to
        // 5. Otherwise the filled template is split on semicolons, so its number of entries sets
        // the array length.
        if (this.landingPageTemplate == null || this.landingPageTemplate.isEmpty()) {
            String landingPageTemplateNew = replaceUrlPlaceholders("http://media.tvplatform.example/storagearea0/IMAGES/landingpages/{INSTANCE}/{INSTANCE}_and/{INSTANCE}_and_{DEVICE}/{PAGE}_{INSTANCE}_and_{DEVICE}.jpg");
            String[] landingPages = new String[5];
            for (int index = 0; index < 5; index++) {
                landingPages[index] = landingPageTemplateNew.replace("{PAGE}", String.valueOf(index + 1));
            }
            return landingPages;
        }

        return replaceUrlPlaceholders(this.landingPageTemplate).split(";");
    }

    private String replaceUrlPlaceholders(String urlTemplate) {
        // 601 maps to tab, 501 to sph and every other type to stb. Instance 25 with type 501 turns
        // {INSTANCE}_and_{DEVICE} into 25_and_sph.
        String deviceTypeStr = (deviceType == 601) ? "tab" : (deviceType == 501) ? "sph" : "stb";
        return urlTemplate.replace("{INSTANCE}", String.valueOf(this.instanceId)).replace("{DEVICE}", deviceTypeStr);
    }


    public final int getInstanceId() {
        return this.instanceId;
    }

    public final int getDeviceTypeId() {
        return this.deviceType;
    }

    public final String getDeviceTypeString() {
        return String.valueOf(this.deviceType);
    }

    public final String getEncodedName() {
        // Avoids repeating the brand: manufacturer ACME gives ACME X1 both for model ACME X1 and
        // for model X1. The result then passes through TextSanitizer.stripInvalidChars.
        return TextSanitizer.stripInvalidChars((model.contains(manufacturer)) ? model : manufacturer + " " + model);
    }

    public final String getManufacturer() {
        return manufacturer;
    }

    public final String getModel() {
        return model;
    }

    public final String getBasePath() {
        return basePath != null ? basePath : "";
    }

    public final void setBasePath(String basePath) {
        this.basePath = basePath;

        // Only the single final slash is removed, so base/ becomes base and base// becomes base/.
        // itaasUrl is then rebuilt from the new value.
        if (this.basePath != null && this.basePath.endsWith("/")) {
            this.basePath = this.basePath.replaceAll("/$", "");
        }
        this.itaasUrl = buildBaseUrl();
    }

    public final String getItaasUrl() {
        return this.itaasUrl != null ? this.itaasUrl : "";
    }

    public static InstanceSettings getSettings() {
        return settings;
    }

    public static void setSettings(InstanceSettings is) {
        settings = is;
    }

    public static ChannelMap getChannelMap() {

        ChannelMap channelMap = null;

        if (keyValues != null) {
            if (keyValues.global != null) {
                channelMap = keyValues.global.channelMap;
            }
        }

        return channelMap;
    }

    public static KeyValues getKeyValues() {
        return keyValues;
    }

    public static void setKeyValues(KeyValues kv) {
        Log.d(TAG, "[setKeyValues] set key values = " + kv);
        keyValues = kv;
    }

    @Override
    public boolean equals(Object o) {
        // Equality looks only at apiUrl, instanceId and deviceType, so configurations that differ
        // in language, device id or account compare equal.
        GvpConfiguration other = (GvpConfiguration) o;
        return (other != null && (other.apiUrl == this.apiUrl || (other.apiUrl != null && other.apiUrl.equals(this.apiUrl))) && other.instanceId == this.instanceId && other.deviceType == this.deviceType);
    }

    @Override
    public int hashCode() {
        // Combines the same three fields that equals compares, so equal configurations get equal
        // hashes.
        int hash = 17;
        hash = hash * 31 + (this.apiUrl != null ? this.apiUrl.hashCode() : 0);
        hash = hash * 31 + this.instanceId;
        hash = hash * 31 + this.deviceType;
        return hash;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("GVPConfiguration: ")
                .append("apiUrl[").append(getApiUrl()).append("] ")
                .append("itaasUrl[").append(itaasUrl).append("] ")
                .append("cwUrl[").append(cwUrl).append("] ")
                .append("instanceId[").append(instanceId).append("] ")
                .append("instanceLanguage[").append(language).append("]")
                .append("deviceType[").append(deviceType).append("] ")
                .append("keyValues[").append(keyValues).append("] ")
                .append("(").append(super.toString()).append(")");

        return builder.toString();
    }

    public final String getApiUrl() {
        return apiUrl != null ? apiUrl : "";
    }

    public final String getCwUrl(String cwResource) {
        // The template is built once, on the first call after key values with a recomm section
        // exist, and is then cached in cwUrl. Later key-value changes do not rebuild it.
        if (cwUrl == null && keyValues != null && keyValues.global != null && keyValues.global.recomm != null) {
            contentWiseUrl = keyValues.global.recomm.getContentWiseUrl(deviceType);

            if (contentWiseUrl == null)
                contentWiseUrl = "recse.cdn.tvplatform.example";

            if (contentWiseUrl.indexOf("http") == -1)
                contentWiseUrl = "http://" + contentWiseUrl;

            if (contentWiseUrl.endsWith("/"))
                contentWiseUrl = contentWiseUrl.replaceAll("/$", "");

            int instanceId = this.instanceId > 0 ? this.instanceId : 25;
            String language = this.language == null ? "pt-BR" : this.language;

            this.cwUrl = contentWiseUrl + "/CW_RESOURCE/" + instanceId + "/default/" + language + "/";
        }

        if (cwUrl != null) {
            String cwUrl = this.cwUrl.replace("CW_RESOURCE", cwResource);
            return cwUrl != null ? cwUrl : "";
        }

        return "";
    }

    public final String getUxrefKey(String uxrefContext) {
        final String DEFAULT = "DEFAULT";
        String uxrefDefaultDeviceType = DEFAULT;

        if (keyValues != null
                && keyValues.global != null
                && keyValues.global.recomm != null
                && keyValues.global.recomm.uxrefDeviceType != null) {
            // Type 601 picks the tablet entry, 130 the stb entry, and any other type, including
            // 501, the phone entry. Without key values the segment is DEFAULT, so instance 25 with
            // context home gives 25.DEFAULT.home.
            uxrefDefaultDeviceType =
                    (deviceType == 601) ? keyValues.global.recomm.uxrefDeviceType.tablet :
                            (deviceType == 130) ? keyValues.global.recomm.uxrefDeviceType.stb :
                                    keyValues.global.recomm.uxrefDeviceType.phone;
        }

        return getInstanceId() + "." + uxrefDefaultDeviceType + "." + uxrefContext;
    }
}
