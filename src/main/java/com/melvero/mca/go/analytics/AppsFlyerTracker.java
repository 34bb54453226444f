package com.melvero.mca.go.analytics;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import com.appsflyer.ak;
import com.appsflyer.az;
import com.appsflyer.bj;
import com.appsflyer.j;
import com.appsflyer.r;
import com.melvero.mca.go.analytics.events.AnalyticsEvent;
import com.melvero.mca.go.cache.UserManager;
import com.melvero.mca.go.common.config.GvpConfigManager;
import com.melvero.mca.gvpclient.model.User;

import java.util.WeakHashMap;

public class AppsFlyerTracker {
    static final String TAG;

    static {
        TAG = "f";
    }

    /**
     * The AppsFlyer user id is set only once the user finishes loading.
     */
    public static void registerUserListener(Application application) {
        UserManager uManager = UserManager.getInstance(application);
        uManager.getUser(new AppsFlyerUserListener());
    }

    public static void setAppsFlyerUser(User user) {
        j.a();
        j.a(String.valueOf(user.id));
    }

    /**
     * Starts AppsFlyer with the dev key, attaches the device IMEI, starts tracking, then logs the
     * AppsFlyer id as an analytics event.
     */
    public static void initSdk(Application paramContext, String paramString) {
        j.a().a(paramString, paramContext);
        j appFlyer = j.a();

        String imei = GvpConfigManager.getDeviceImei(paramContext);
        bj.a().a("setImeiData", imei);
        appFlyer.h = imei;

        j tracker = j.a();
        startTracking:
        {
            // Tracking needs the earlier init call; otherwise only an error is logged.
            if (!tracker.j) {
                com.appsflyer.d.f("ERROR: AppsFlyer SDK is not initialized! The API call 'startTracking(Application)' must be called after the 'init(String, AppsFlyerConversionListener)' API method, which should be called on the Application's onCreate.");
            } else {
                bj.a().a("startTracking", new String[]{null});
                com.appsflyer.d.e(String.format("Starting AppsFlyer Tracking: (v%s.%s)", "4.8.15", "395"));
                com.appsflyer.d.e("Build Number: 395");
                r.a().b(paramContext.getApplicationContext());
                // The key passed here is always null, so the stored key must be present or
                // tracking stops.
                if (!TextUtils.isEmpty(null)) {
                    r.a().a("AppsFlyerKey", null);
                    ak.a(null);
                } else if (TextUtils.isEmpty(r.a().a("AppsFlyerKey"))) {
                    com.appsflyer.d.f("ERROR: AppsFlyer SDK is not initialized! You must provide AppsFlyer Dev-Key either in the 'init' API method (should be called on Application's onCreate),or in the startTracking API method (should be called on Activity's onCreate).");
                    break startTracking;
                }
                r.a().b(paramContext.getApplicationContext());
                if (Build.VERSION.SDK_INT >= 14) {
                    // The lifecycle callback is created only once per tracker.
                    if (Build.VERSION.SDK_INT >= 14 && tracker.g_3 == null) {
                        az.a();
                        tracker.g_3 = new com.appsflyer.l(tracker);
                        az.b().b = tracker.g_3;
                        if (Build.VERSION.SDK_INT >= 14) {
                            paramContext.registerActivityLifecycleCallbacks(az.a);
                        }
                    }
                } else {
                    com.appsflyer.d.e("SDK<14 call trackEvent manually");
                    com.appsflyer.d.e("onBecameForeground");
                    j.f_3.d_3 = System.currentTimeMillis();
                    j.f_3.a(paramContext);
                    com.appsflyer.d.a();
                }
            }
        }

        // Entries in a WeakHashMap can vanish once their key is no longer referenced elsewhere.
        WeakHashMap<String, String> eventParams = new WeakHashMap<String, String>();
        j.a();
        String appsFlyerUID = j.c(paramContext);
        eventParams.put("APPS_FLYER_ID", appsFlyerUID);
        AnalyticsTracker.trackEvent(paramContext, AnalyticsEvent.APPSFLYER, eventParams);
    }
}
