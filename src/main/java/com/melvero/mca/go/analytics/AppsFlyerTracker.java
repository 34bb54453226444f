/*
 * Sets up the AppsFlyer SDK and links it to the app's user and analytics. initSdk registers the
 * dev key, sets the device IMEI, starts tracking, then sends an APPSFLYER analytics event carrying
 * this device's AppsFlyer UID. registerUserListener asks UserManager for the current user and,
 * through AppsFlyerUserListener, sets that user's id as the AppsFlyer customer user id.
 */
package com.melvero.mca.go.analytics;

import android.app.Application;

import com.appsflyer.AppsFlyerLib;
import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.cache.UserManager;
import com.melvero.mca.go.common.config.GvpConfigManager;
import com.melvero.mca.gvpclient.model.User;

import java.util.WeakHashMap;

public class AppsFlyerTracker {
    static final String TAG;

    static {
        TAG = "f";
    }

    public static void registerUserListener(Application application) {
        UserManager uManager = UserManager.getInstance(application);
        uManager.getUser(new AppsFlyerUserListener());
    }

    public static void setAppsFlyerUser(User user) {
        // The numeric user id is sent as its decimal string.
        AppsFlyerLib.getInstance().setCustomerUserId(String.valueOf(user.id));
    }

    public static void initSdk(Application paramContext, String paramString) {
        // Null means no conversion listener is registered.
        AppsFlyerLib.getInstance().init(paramString, null, paramContext);
        AppsFlyerLib appFlyer = AppsFlyerLib.getInstance();

        String imei = GvpConfigManager.getDeviceImei(paramContext);
        appFlyer.setImeiData(imei);

        // Tracking needs the earlier init call with a dev key; otherwise only an error is logged.
        appFlyer.startTracking(paramContext);

        WeakHashMap<String, String> eventParams = new WeakHashMap<String, String>();
        String appsFlyerUID = AppsFlyerLib.getInstance().getAppsFlyerUID(paramContext);
        eventParams.put("APPS_FLYER_ID", appsFlyerUID);
        AnalyticsTracker.trackEvent(paramContext, AnalyticsEvent2.APPSFLYER, eventParams);
    }
}
