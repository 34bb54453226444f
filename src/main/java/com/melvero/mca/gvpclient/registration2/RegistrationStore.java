/*
 * Persists a registration id in a private preferences file named after this class, and writes the
 * app version code and the current time with it. clearRegistration wipes the whole file.
 */
package com.melvero.mca.gvpclient.registration2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Keeps the registration id, its timestamp and the app version in shared preferences.
 */
public class RegistrationStore {
	
	private static final String PREFS_TAG = "a";
	/**
	 * getCanonicalName gives the fully qualified class name, so the file name follows the class's
	 * package and name.
	 */
	private static final String PACKAGE_NAME = RegistrationStore.class.getCanonicalName();
	
	private static SharedPreferences getPrefs(Context con) {
        return con.getSharedPreferences(PACKAGE_NAME, Context.MODE_PRIVATE);
    }
	
	public static void clearRegistration(Context c) {
		SharedPreferences p = getPrefs(c);
        SharedPreferences.Editor e = p.edit();
        e.clear();
        // commit writes synchronously, so the cleared values are on disk when this returns.
        e.commit();
	}
	
	public static String getRegistrationId(Context c) {
		SharedPreferences p = getPrefs(c);
        return p.getString("registration_id", "");
	}
	
	@Deprecated
	private static int getAppVersion(Context c){
		try {
            PackageInfo p = c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
            return p.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package cannot be found, the error is wrapped in an unchecked
            // exception, so saveRegistrationId throws instead of saving.
            throw new RuntimeException("Could not get package name: " + e);
		}
	}
	
	@Deprecated
	public static long getTimestamp(Context c){		
		SharedPreferences p = getPrefs(c);
        // Long.MIN_VALUE means no timestamp was ever saved, or it was cleared.
        return p.getLong("timestamp_id", Long.MIN_VALUE);
	}
	
	public static void saveRegistrationId(Context c, String id) {
		final SharedPreferences p = getPrefs(c);
        int version = getAppVersion(c);
        SharedPreferences.Editor e = p.edit();
        e.putString("registration_id", id);
        e.putLong("timestamp_id", System.currentTimeMillis());
        e.putInt("appVersion", version);
        e.commit();
	}

}
