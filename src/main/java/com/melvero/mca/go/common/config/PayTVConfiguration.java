package com.melvero.mca.go.common.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.melvero.mca.go.common.services.PayTVSpiceService;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.InstanceSettings;
import com.melvero.mca.gvpclient.model.config.AndroidKeyValues;
import com.melvero.mca.gvpclient.model.config.DefaultSettings;
import com.melvero.mca.gvpclient.model.config.Global;
import com.melvero.mca.gvpclient.model.config.InAppSettings;

import java.util.Locale;

/**
 * The app's configuration: builds the client's GvpConfiguration from the settings and starts the
 * request service. The backend address is a setting: the API url is read from the default shared
 * preferences key "api_url", falling back to AppConfig.serviceUrl; the instance and the language
 * come from AppConfig.
 */
public class PayTVConfiguration extends GvpConfigManager {

    /** Default shared preferences key of the backend's API url (".../service3.0/"). */
    public static final String KEY_API_URL = "api_url";

    private static PayTVConfiguration instance;

    private Context context;

    public static synchronized PayTVConfiguration getInstance() {
        if (instance == null) {
            instance = new PayTVConfiguration();
        }
        return instance;
    }

    /**
     * Builds the configuration (again when the API url setting changed), hands it to GVPClient and
     * starts the spice service.
     */
    @Override
    public synchronized void init(Context context) {
        // The application context is kept, so this process-wide singleton never holds on to an
        // Activity.
        this.context = context.getApplicationContext();
        String apiUrl = getApiUrl(this.context);
        // Rebuilt only on first use or when the API url setting no longer matches the built one,
        // so a changed setting takes effect on the next init without a restart.
        if (gvpConfig == null || !apiUrl.equals(gvpConfig.apiUrl)) {
            // AppConfig.appCode must hold a decimal integer; otherwise Integer.parseInt throws
            // NumberFormatException and no configuration is built.
            gvpConfig = new GvpConfiguration(this.context, apiUrl, null, Integer.parseInt(AppConfig.appCode),
                    getDeviceImei(this.context), AppConfig.deviceId, AppConfig.locale, null, AppConfig.clientKey, null);
            applyRemoteSettings(this.context);
        }
        // Runs on every init, even when the configuration was kept, so GVPClient always holds the
        // current one and the service is started.
        GVPClient.setConfiguration(gvpConfig);
        GVPClient.startSpiceService(this.context, PayTVSpiceService.class);
    }

    @Override
    protected Context appContext() {
        // Null until init has run.
        return context;
    }

    /** The API url setting, or AppConfig.serviceUrl when it is not set. */
    public static String getApiUrl(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String url = preferences.getString(KEY_API_URL, null);
        // An empty setting counts as unset, as in getBaseUrl.
        return url != null && !url.isEmpty() ? url : AppConfig.serviceUrl;
    }

    /**
     * The base of the app's own files (i18n): AppConfig.mobileUrl, on the host of the API url
     * setting when that is set.
     */
    public String getBaseUrl(Context context) {
        String apiUrl = PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_API_URL, null);
        if (apiUrl == null || apiUrl.isEmpty()) {
            return AppConfig.mobileUrl;
        }
        Uri api = Uri.parse(apiUrl);
        // Keeps the scheme, host, port, query and fragment of the API url and only swaps its path
        // for the path of AppConfig.mobileUrl.
        return api.buildUpon().encodedPath(Uri.parse(AppConfig.mobileUrl).getEncodedPath()).build().toString();
    }

    public GvpConfiguration getCurrentGVPConfig() {
        return gvpConfig;
    }

    /** The language code the Cast receiver shows its texts in. */
    public String getCastLanguage(Context context) {
        if (gvpConfig != null && gvpConfig.language != null) {
            return gvpConfig.language;
        }
        Locale locale = context.getResources().getConfiguration().locale;
        // Device fallback as language and country joined by "-", e.g. "es-PE"; a locale without a
        // country gives "es-".
        return locale.getLanguage() + "-" + locale.getCountry();
    }

    // region login and downloads settings

    private static InAppSettings inApp() {
        AndroidKeyValues values = androidKeyValues();
        return values != null ? values.inApp : null;
    }

    public static boolean isAutologinRegistrationEnabled() {
        InAppSettings inApp = inApp();
        return inApp != null && inApp.autologinRegistration;
    }

    public static boolean isWebviewRegistrationEnabled() {
        InAppSettings inApp = inApp();
        return inApp != null && inApp.webviewRegistration;
    }

    public static String getRegistrationUrl() {
        InAppSettings inApp = inApp();
        // The in-app registration url wins over the instance's userRegistrationUrl; null when
        // neither is set.
        if (inApp != null && inApp.urlRegistration != null) {
            return inApp.urlRegistration;
        }
        InstanceSettings settings = settings();
        return settings != null ? settings.userRegistrationUrl : null;
    }

    public static String getInAppRememberPasswordUrl() {
        InAppSettings inApp = inApp();
        return inApp != null ? inApp.urlRememberPassword : null;
    }

    public static String getRegistrationPhone() {
        InstanceSettings settings = settings();
        return settings != null ? settings.registrationPhone : null;
    }

    public static String getSsoPasswordRecoveryUrl() {
        Global global = global();
        return global != null && global.sso != null ? global.sso.externalAuthPasswordRecoveryUrl : null;
    }

    public static boolean isAnonymousModeEnabled() {
        DefaultSettings settings = defaultSettings();
        return settings != null && settings.anonymousModeEnabled;
    }

    public static boolean isDtp3gEnabled() {
        return dtp3gEnabled();
    }

    /** The bitrate (bits per second) downloads are made at; -1 when the backend names none. */
    public static int getDownloadVideoQuality() {
        AndroidKeyValues values = androidKeyValues();
        return values != null && values.dtp != null ? values.dtp.downloadBitrate : -1;
    }

    // endregion
}
