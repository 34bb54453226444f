/*
 * Reads the backend's configuration on demand. Each getter walks from the key values or instance
 * settings held in GvpConfiguration down to one field, and returns false, null, an empty list or a
 * named default as soon as a level is missing. Device-specific values come from androidKeyValues
 * and byDevice, which both use the deviceType of gvpConfig. refreshConfig fetches new key values
 * and ConfigRefreshCallback stores them. applyRemoteSettings then pushes selected values into the
 * image URL builder, the landing page template, analytics batching and the attribution SDK, and
 * records the time that isConfigRefreshRequired measures against.
 */
package com.melvero.mca.go.common.config;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.analytics.AppsFlyerTracker;
import com.melvero.mca.go.common.helpers.PermissionUtils;
import com.melvero.mca.go.common.helpers.ScreenUtils;
import com.melvero.mca.go.preferences.AppPreferences;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.AgeRating;
import com.melvero.mca.gvpclient.model.InstanceSettings;
import com.melvero.mca.gvpclient.model.Version;
import com.melvero.mca.gvpclient.model.config.AndroidKeyValues;
import com.melvero.mca.gvpclient.model.config.DefaultSettings;
import com.melvero.mca.gvpclient.model.config.General;
import com.melvero.mca.gvpclient.model.config.Global;
import com.melvero.mca.gvpclient.model.config.KeyValues;
import com.melvero.mca.gvpclient.model.config.OrderDefinition;
import com.melvero.mca.gvpclient.model.config.Recomm;
import com.melvero.mca.gvpclient.model.config.RecommStatus;
import com.melvero.mca.gvpclient.model.config.SdkAndVersion;
import com.melvero.mca.gvpclient.model.type.QualityType;
import com.melvero.mca.gvpclient.util.ImageUrlBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The backend's configuration as the app reads it: the key values (GetKeyValues) and the instance
 * settings (GetInstanceSettings) that gvpclient stores in GvpConfiguration, plus the app's own
 * GvpConfiguration, which PayTVConfiguration builds. There is one instance, a PayTVConfiguration.
 */
public abstract class GvpConfigManager {

    /** The client configuration built by init; null until then. */
    public GvpConfiguration gvpConfig;

    /** Set while the app runs without the backend (geo-blocked or offline, downloads only). */
    public boolean offlineMode;

    /** The panic button state taken from the last remote settings applied. */
    public boolean panicMode;

    /** Time (ms) the key values were last applied; 0 when never. */
    private static long lastConfigTime;

    /**
     * Every static helper below reaches instance state through this call, so deviceType and
     * refreshSearchConfig depend on the object PayTVConfiguration.getInstance returns.
     */
    public static GvpConfigManager getInstance() {
        return PayTVConfiguration.getInstance();
    }

    /** Builds the client configuration and starts the request service. */
    public abstract void init(Context context);

    // region state

    public boolean isInitialized() {
        return offlineMode;
    }

    public void setInitialized() {
        offlineMode = true;
    }

    public void enableOfflineMode() {
        offlineMode = true;
    }

    public GvpConfiguration getGvpConfig() {
        return gvpConfig;
    }

    /**
     * Takes the settings the backend sent into the app: the landing pages, the image resizer and the
     * panic button.
     */
    public void applyRemoteSettings(Context context) {
        // Read up front only to decide the last step, whether a Global block arrived; the other
        // steps fetch their own sources.
        KeyValues keyValues = GvpConfiguration.getKeyValues();
        General general = general();
        // Only a non-null spotlight URL replaces the resizer base, so an answer without it keeps
        // the earlier base.
        if (general != null && general.spotlightHttpUrl != null) {
            ImageUrlBuilder.setBaseUrl(general.spotlightHttpUrl);
        }
        InstanceSettings settings = GvpConfiguration.getSettings();
        // A missing or empty external landing page keeps the template set by init; before init,
        // with gvpConfig null, this step does nothing.
        if (gvpConfig != null && settings != null && settings.externalLandingPage != null
                && !settings.externalLandingPage.isEmpty()) {
            gvpConfig.landingPageTemplate = settings.externalLandingPage;
        }
        // Recomputed on every apply, so switching the panic button off in the backend clears the
        // flag at the next refresh.
        panicMode = isPanicButtonActive();
        AndroidKeyValues values = androidKeyValues();
        // Batch limits and the AppsFlyer setup are applied only when the device's key values carry
        // an analytics block.
        if (values != null && values.analytics != null) {
            AnalyticsTracker.setBatchSizeLimit(values.analytics.analyticsBatchSize);
            AnalyticsTracker.setBatchTimeLimit(values.analytics.analyticsBatchTimeLimit);
            // Runs again on every apply that carries a dev key, each time with the application
            // context cast to Application.
            if (values.analytics.appsFlyerDevKey != null) {
                AppsFlyerTracker.initSdk((Application) context.getApplicationContext(), values.analytics.appsFlyerDevKey);
                AppsFlyerTracker.registerUserListener((Application) context.getApplicationContext());
            }
        }
        // The timestamp is set only when a Global block is present; without one, lastConfigTime
        // keeps its old value and may stay 0, which makes isConfigRefreshRequired return true.
        if (keyValues != null && keyValues.global != null) {
            lastConfigTime = System.currentTimeMillis();
            // kept for starts without the backend, when the instance settings are not at hand
            AppPreferences.setD2pActive(context, isDtpEnabled());
        }
    }

    /** Fetches the key values again and applies them. */
    public void refreshConfig(Context context) {
        // The request needs gvpConfig, so a refresh before init builds the configuration first.
        if (gvpConfig == null) {
            init(context);
        }
        // Passes the tablet flag and one minute in milliseconds; the callback keeps only the
        // application context, not the context the caller passed.
        GVPClient.getKeyValues(gvpConfig, ScreenUtils.isTablet(context), TimeUnit.MINUTES.toMillis(1),
                new ConfigRefreshCallback(this, context.getApplicationContext()), true);
    }

    /** True when no key values were applied yet, or they are older than the backend's cache time. */
    public static boolean isConfigRefreshRequired() {
        General general = general();
        // Both cases force a refresh: values never applied, or no General block to read the cache
        // time from.
        if (lastConfigTime == 0 || general == null) {
            return true;
        }
        // Example: with a 30-minute cache time and values applied 31 minutes ago, 1,860,000 ms
        // exceeds 1,800,000 ms and a refresh is due. At exactly 30 minutes it is not due, because
        // the test is strict.
        long maxAge = TimeUnit.MINUTES.toMillis(general.getValidInvalidateCacheMinutesValue());
        return System.currentTimeMillis() - lastConfigTime > maxAge;
    }

    /** Brings the search settings (recommendation flags and profiles) up to date before a search. */
    public static void refreshSearchConfig() {
        GvpConfigManager manager = getInstance();
        // Skipped without an application context or a session, and otherwise made only when the
        // stored values are stale, so repeated searches do not each send a request.
        if (manager.appContext() != null && isConfigRefreshRequired() && GVPClient.getSession() != null) {
            manager.refreshConfig(manager.appContext());
        }
    }

    protected abstract Context appContext();

    /** An anonymous session browses the anonymous catch-up area only. */
    public static boolean hasActiveSession() {
        GvpSession session = GVPClient.getSession();
        return session != null && session.isAnonymousSession();
    }

    // endregion

    // region sources

    static Global global() {
        // Each source helper returns null at the first missing level; every flag and value getter
        // maps that null to its own default.
        KeyValues keyValues = GvpConfiguration.getKeyValues();
        return keyValues != null ? keyValues.global : null;
    }

    static General general() {
        Global global = global();
        return global != null ? global.general : null;
    }

    static Recomm recomm() {
        Global global = global();
        return global != null ? global.recomm : null;
    }

    static RecommStatus recommStatus() {
        Global global = global();
        return global != null ? global.recommStatus : null;
    }

    /** The key values of this device type: the ones gvpclient selected, else tablet or phone. */
    static AndroidKeyValues androidKeyValues() {
        KeyValues keyValues = GvpConfiguration.getKeyValues();
        if (keyValues == null) {
            return null;
        }
        // The block gvpclient already chose wins; the device type picks between tablet and phone
        // only when that block is absent.
        if (keyValues.androidKeyValues != null) {
            return keyValues.androidKeyValues;
        }
        // Example: deviceType 601 selects tabAndroid; any other value, including the 501 returned
        // before init, selects sphAndroid.
        return deviceType() == 601 ? keyValues.tabAndroid : keyValues.sphAndroid;
    }

    static DefaultSettings defaultSettings() {
        AndroidKeyValues values = androidKeyValues();
        return values != null ? values.defaultSettings : null;
    }

    static InstanceSettings settings() {
        return GvpConfiguration.getSettings();
    }

    static int deviceType() {
        GvpConfiguration config = getInstance().gvpConfig;
        // While gvpConfig is null this returns 501, so lookups made before init take the non-601
        // branch and the "501" map key.
        return config != null ? config.deviceType : 501;
    }

    /** A value of a map keyed by device type, falling back to the "default" key. */
    static <T> T byDevice(HashMap<String, T> map) {
        if (map == null) {
            return null;
        }
        // Keys are the device type as decimal text. A missing key or a null value falls back to
        // "default", so {"default": true} answers for every device type.
        T value = map.get(String.valueOf(deviceType()));
        return value != null ? value : map.get("default");
    }

    // endregion

    // region flags

    public static boolean isGeneralRecommActive() {
        // Flags like this are false whenever any level from the key values down to the field is
        // absent.
        RecommStatus status = recommStatus();
        return status != null && status.generalRecommActive;
    }

    public static boolean isUcSearchGhostEnabled() {
        RecommStatus status = recommStatus();
        return status != null && status.ucSearchGhost;
    }

    public static boolean isLiveOttEnabled() {
        InstanceSettings settings = settings();
        return settings != null && settings.isEnabledLiveOtt;
    }

    public static boolean isDtpEnabled() {
        InstanceSettings settings = settings();
        return settings != null && settings.enableDtp;
    }

    /** Downloads over mobile data: the device's D2P key value, else the instance setting. */
    public static boolean dtp3gEnabled() {
        // When the device's key values have a D2P block, its flag decides alone, even if false;
        // the instance setting is read only without that block.
        AndroidKeyValues values = androidKeyValues();
        if (values != null && values.dtp != null) {
            return values.dtp.enableDtp3G;
        }
        InstanceSettings settings = settings();
        return settings != null && settings.enableDtp3G;
    }

    public static boolean isMobileDataAllowed() {
        return dtp3gEnabled();
    }

    public static boolean isTvodEnabled() {
        DefaultSettings settings = defaultSettings();
        return settings != null && settings.tVodEnable;
    }

    public static boolean isTransactionalEnabled() {
        return isTvodEnabled();
    }

    public static boolean isChromecastEnabled() {
        DefaultSettings settings = defaultSettings();
        return settings != null && settings.enableChromecast;
    }

    public static boolean isPanicButtonActive() {
        DefaultSettings settings = defaultSettings();
        return settings != null && settings.panicButtonActivation;
    }

    public static String getPanicButtonPid() {
        DefaultSettings settings = defaultSettings();
        return settings != null ? settings.panicButtonPid : null;
    }

    public static boolean isExternalLandingPageEnabled() {
        DefaultSettings settings = defaultSettings();
        return settings != null && settings.enableExternalLandingPage;
    }

    public boolean isHighLoadRequestsEnabled() {
        DefaultSettings settings = defaultSettings();
        return settings != null && settings.enableHighLoadRequests;
    }

    public static boolean isShowOnlySubscribedByDefault() {
        Global global = global();
        // Subscribed-only is on only when both the commercial offer block and its flag are present
        // and set.
        return global != null && global.commercialOffer != null && global.commercialOffer.showOnlySubscribedByDefault;
    }

    public static boolean isCancellationEnabled() {
        Global global = global();
        return global != null && global.subscriptions != null && global.subscriptions.buCancelEnabled;
    }

    public static boolean isSubscriptionsAreaEnabled() {
        Global global = global();
        // byDevice returns null for an unlisted device type with no "default" entry; the null
        // check treats that as disabled and keeps the unboxing from throwing.
        Boolean enabled = global != null && global.subscriptions != null ? byDevice(global.subscriptions.subscriptionsAreaEnabled) : null;
        return enabled != null && enabled;
    }

    public static boolean isAmazonHardBundleEnabled() {
        Global global = global();
        // Needs both the global switch and the switch for the current device type.
        return global != null && global.amazon != null && global.amazon.amazonHardBundleEnabledOb
                && global.amazon.getAmazonHardBundleEnabledDevice(deviceType());
    }

    public static boolean isExternalAuthEnabled() {
        Global global = global();
        // externalAuth is a Boolean object; Boolean.TRUE.equals treats null as false without
        // unboxing it.
        return global != null && global.sso != null && Boolean.TRUE.equals(global.sso.externalAuth);
    }

    public static boolean isVsppDashEnabled() {
        General general = general();
        return general != null && general.useVSPPDash;
    }

    /** DASH catch-up goes through the same VSPP DASH switch as live. */
    public static boolean isDashCatchupEnabled() {
        return isVsppDashEnabled();
    }

    /** The device runs at least the Android version the backend asks for. */
    public static boolean isDeviceCompatible() {
        int minimum = getMinAndroidVersion();
        // An UNDEFINED minimum means no requirement, so any device passes.
        return minimum == SdkAndVersion.UNDEFINED || Build.VERSION.SDK_INT >= minimum;
    }

    /** Whether the EPG lists every channel, also the ones the user is not subscribed to. */
    public boolean isDebugEnabled(Context context) {
        return AppPreferences.isEpgNonSubscribedChannels(context);
    }

    // endregion

    // region values

    public static long getBufferCdnSeconds() {
        Global global = global();
        // Zero seconds when the playback block is missing.
        return global != null && global.playback != null ? global.playback.bufferCDN : 0;
    }

    public static long getAnonymousModeRootId() {
        Global global = global();
        // Returns -1 when there is no channel map.
        return global != null && global.channelMap != null ? global.channelMap.anonymousModeRootId : -1;
    }

    public static int getDetailRecomNumber() {
        DefaultSettings settings = defaultSettings();
        // Without default settings, the class's own default count is used instead of zero.
        return settings != null ? settings.detailRecomNumber : DefaultSettings.DETAIL_RECOM_NUMBER_DEFAULT;
    }

    public String getWebClientUrl() {
        General general = general();
        return general != null ? general.webClient : null;
    }

    public int getGenreChildrenId() {
        General general = general();
        return general != null ? general.genreChildrenId : General.UNDEFINED;
    }

    public static String getOnlineChannelUrl() {
        General general = general();
        // These URLs go through byDevice, so they follow the device type and fall back to the
        // map's "default" entry.
        return general != null ? byDevice(general.onlineChannelUrl) : null;
    }

    public static String getOnlineChannelLink() {
        General general = general();
        return general != null ? byDevice(general.onlineChannelLink) : null;
    }

    public static String getPrivacyPolicyUrl() {
        DefaultSettings settings = defaultSettings();
        return settings != null ? settings.privacyPolicy : null;
    }

    public static String getCurrencyFormat() {
        InstanceSettings settings = settings();
        return settings != null ? settings.currencyFormat : null;
    }

    public static List<String> getCountryConfiguration() {
        InstanceSettings settings = settings();
        // Never null, so callers can iterate without a check; the configured list itself is
        // returned, not a copy.
        return settings != null && settings.countryCodes != null ? settings.countryCodes : Collections.<String>emptyList();
    }

    public static String getAudioLanguage() {
        Global global = global();
        return global != null && global.languageOrder != null ? global.languageOrder.audio : null;
    }

    public static String getSubtitleLanguage() {
        Global global = global();
        return global != null && global.languageOrder != null ? global.languageOrder.subtitle : null;
    }

    public static QualityType getDefaultVideoQuality() {
        AndroidKeyValues values = androidKeyValues();
        // QualityType.fromInt converts the stored number; without a player block the result is
        // UNKNOWN, not null.
        return values != null && values.player != null ? QualityType.fromInt(values.player.mobileDefaultVideoQuality) : QualityType.UNKNOWN;
    }

    public static String getSsoRegisterUrl() {
        Global global = global();
        return global != null && global.sso != null ? global.sso.externalAuthTVRegisterUrl : null;
    }

    public static String getSsoPasswordChangeUrl() {
        Global global = global();
        return global != null && global.sso != null ? global.sso.externalAuthPasswordChangeUrl : null;
    }

    public static String getAmazonActivationUrl() {
        Global global = global();
        return global != null && global.amazon != null ? global.amazon.amazonHardBundleActivationUrl : null;
    }

    public static String getAmazonRedirectUrl() {
        Global global = global();
        // Passes -1 as the argument, not deviceType() as isAmazonHardBundleEnabled does.
        return global != null && global.amazon != null ? global.amazon.getAmazonHardBundleDefaultRedirectUrl(-1) : null;
    }

    /** The device's phone identity for attribution, when the app may read it; else "". */
    public static String getDeviceImei(Context context) {
        // Without a context or the phone-state permission, the method returns "" before touching
        // the telephony service.
        if (context == null || !PermissionUtils.hasReadPhoneStatePermission(context)) {
            return "";
        }
        // getImei can throw a SecurityException, which is a RuntimeException; that case, like a
        // null service or a null identity, gives "".
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = manager != null ? manager.getImei() : null;
            return imei != null ? imei : "";
        } catch (RuntimeException e) {
            return "";
        }
    }

    // endregion

    // region update versions

    private static SdkAndVersion versions() {
        AndroidKeyValues values = androidKeyValues();
        return values != null ? values.version : null;
    }

    public static int getMinAndroidVersion() {
        SdkAndVersion versions = versions();
        // UNDEFINED when the device's key values carry no version block.
        return versions != null ? versions.getMinAndroidVersion() : SdkAndVersion.UNDEFINED;
    }

    public static int getMktAndroidVersion() {
        SdkAndVersion versions = versions();
        return versions != null ? versions.getMktAndroidVersion() : SdkAndVersion.UNDEFINED;
    }

    /** The oldest app version the backend still serves, or null when it names none. */
    public static Version getMinAppVersion() {
        SdkAndVersion versions = versions();
        // The raw androidMin field is checked before getMinAppVersion is called, so a missing
        // entry gives null.
        return versions != null && versions.androidMin != null ? versions.getMinAppVersion() : null;
    }

    /** The app version in the store, or null when the backend names none. */
    public static Version getMktAppVersion() {
        SdkAndVersion versions = versions();
        // Same guard as above, on androidMkt.
        return versions != null && versions.androidMkt != null ? versions.getMktAppVersion() : null;
    }

    // endregion

    // region recommendation profiles

    public static String getSearchUx() {
        // Profile names are returned exactly as configured, or null when the recomm block is
        // absent.
        Recomm recomm = recomm();
        return recomm != null ? recomm.uxSearch : null;
    }

    public static String getAutocompleteUx() {
        Recomm recomm = recomm();
        return recomm != null ? recomm.uxrAutocomplete : null;
    }

    public static String getGhostSearchUx() {
        Recomm recomm = recomm();
        return recomm != null ? recomm.uxrSearchGhost : null;
    }

    public static String getLiveNowUx() {
        Recomm recomm = recomm();
        return recomm != null ? recomm.uxLiveNow : null;
    }

    public static String getVodSimilarUx() {
        Recomm recomm = recomm();
        return recomm != null ? recomm.uxrVoDSimilar : null;
    }

    public String getSimilarUx() {
        Recomm recomm = recomm();
        return recomm != null ? recomm.uxrSimilar : null;
    }

    public String getSubscriptionPage() {
        Recomm recomm = recomm();
        return recomm != null ? recomm.uxrSubscriptionPage : null;
    }

    // endregion

    // region orderings

    private static List<OrderDefinition> orderings() {
        General general = general();
        // Reads the configured order list, which is null when the General block or its ordering
        // block is missing.
        List<OrderDefinition> list = general != null && general.defaultOrdering != null
                ? general.defaultOrdering.getDefaultOrderingList() : null;
        List<OrderDefinition> result = new ArrayList<>();
        if (list != null) {
            // Example: configured [A, PERSONAL, B] with the recommendation flag off gives [A, B];
            // with the flag on, all three stay in their configured order.
            for (OrderDefinition order : list) {
                // The personal order needs the recommendation engine.
                if (order.getId() != OrderDefinition.PERSONAL_ID || isGeneralRecommActive()) {
                    result.add(order);
                }
            }
        }
        // A new list on every call, empty when nothing is configured, so callers may modify it.
        return result;
    }

    public static List<OrderDefinition> getSearchOrderings() {
        // Search and display get the same filtered list.
        return orderings();
    }

    public List<OrderDefinition> getDisplayOrderings() {
        return orderings();
    }

    public static boolean isValidOrder(int orderId) {
        General general = general();
        // Validity is checked against the full configured list, so the personal order counts as
        // valid here even when orderings() leaves it out.
        return general != null && general.defaultOrdering != null && general.defaultOrdering.isValidOrder(orderId);
    }

    public static String getOrderValue(long orderId) {
        General general = general();
        return general != null && general.defaultOrdering != null ? general.defaultOrdering.getOrderValue(orderId) : null;
    }

    // endregion

    // region age ratings

    @SuppressWarnings("unchecked")
    public static List<AgeRating> getSortedAgeRatings() {
        InstanceSettings settings = settings();
        // The ratings are copied before sorting, so the list held in the instance settings keeps
        // its order.
        List<AgeRating> ratings = settings != null && settings.ageRatings != null
                ? new ArrayList<>(settings.ageRatings) : new ArrayList<AgeRating>();
        Collections.sort(ratings, new AgeRatingComparator());
        return ratings;
    }

    public static AgeRating getAgeRatingById(long id) {
        // Each lookup copies and sorts the whole list again; when ids repeat, the first match in
        // sorted order wins.
        for (AgeRating rating : getSortedAgeRatings()) {
            if (rating.id == id) {
                return rating;
            }
        }
        return null;
    }

    public AgeRating getAgeRatingByAge(int age) {
        // With duplicate ages, the comparator's order decides which rating is returned.
        for (AgeRating rating : getSortedAgeRatings()) {
            if (rating.age == age) {
                return rating;
            }
        }
        return null;
    }

    /** The icon url of a rating, by its id; null when the instance has no such rating or icon. */
    public static String getAgeRatingIconUrl(long id) {
        AgeRating rating = getAgeRatingById(id);
        // Null both for an unknown id and for a rating without an icon.
        return rating != null && rating.icon != null ? rating.icon.url : null;
    }

    // endregion
}
