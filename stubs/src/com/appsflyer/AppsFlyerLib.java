// Stand-in for AppsFlyer's AppsFlyerLib (AppsFlyer SDK, not served here): keeps the dev key, IMEI
// and customer user id, starts "tracking" only after init with a key, and gives this install a
// stable AppsFlyer id. Nothing is sent anywhere.
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.security.SecureRandom;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyer";
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    private String devKey;
    private String imeiData;
    private String customerUserId;
    private boolean tracking;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public AppsFlyerLib init(String key, AppsFlyerConversionListener conversionListener, Context context) {
        // The listener and context are ignored here; the SDK registers the listener for conversion
        // data.
        devKey = key;
        return this;
    }

    public void setImeiData(String imei) {
        imeiData = imei;
    }

    public void setCustomerUserId(String id) {
        customerUserId = id;
    }

    public void startTracking(Application application) {
        if (TextUtils.isEmpty(devKey)) {
            Log.e(TAG, "ERROR: AppsFlyer SDK is not initialized! You must provide AppsFlyer Dev-Key in 'init'");
            return;
        }
        tracking = true;
    }

    public String getAppsFlyerUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE);
        String uid = prefs.getString("AF_INSTALLATION", null);
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + Math.abs(new SecureRandom().nextLong());
            prefs.edit().putString("AF_INSTALLATION", uid).apply();
        }
        return uid;
    }
}
