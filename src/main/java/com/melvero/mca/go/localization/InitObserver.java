/*
 * Receives the final result of the refresh chain built in I18nManager.refreshStrings, delivered on
 * the main scheduler. A success needs no action here, while any error from the local load, version
 * fetch or download drops the manager's maps, reports the failure to analytics and falls back to
 * the locally stored strings file.
 */
package com.melvero.mca.go.localization;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpConfiguration;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Observer for I18n status.
 */
final class InitObserver implements SingleObserver<Boolean> {

    final I18nManager manager;
    /**
     * Held weakly so a pending refresh does not keep the context alive; when it has been
     * collected, onError only clears the maps.
     */
    final WeakReference<Context> contextRef;

    InitObserver(final I18nManager i18nManager, final WeakReference<Context> weakRef) {
        manager = i18nManager;
        this.contextRef = weakRef;
    }

    @Override
    public final void onSuccess(final Boolean result) {
        if (result) {
            String tag = I18nManager.TAG;
        } else {
            String tag = I18nManager.TAG;
        }
    }

    @Override
    public final void onSubscribe(final Disposable disposable) {
        String input = " onSubscribe: " + disposable;
    }

    @Override
    public final void onError(final Throwable e) {
        String input = " error " + e.getMessage();
        // Nulling the maps makes the getters return -1 or null until a later parse recreates them
        // through resetMaps.
        if (manager.strings != null) {
            manager.strings.clear();
            manager.strings = null;
        }
        if (manager.stringArrays != null) {
            manager.stringArrays.clear();
            manager.stringArrays = null;
        }
        if (manager.integers != null) {
            manager.integers.clear();
            manager.integers = null;
        }
        if (contextRef.get() != null) {
            GvpConfiguration configuration = GVPClient.getConfiguration();
            WeakHashMap<String, String> data = new WeakHashMap<>();
            data.put("ERRORMESSAGE", e.getMessage());
            if (configuration != null) {
                data.put("DEVICEMANUFACTURER", configuration.manufacturer);
                data.put("DEVICEMODEL", configuration.model);
            }
            data.put("DEVICEOPERATINGSYSTEM", "Android " + Build.VERSION.RELEASE);
            data.put("CLIENTVERSION", "Example TV PE 7.1.0.3464.0");
            AnalyticsTracker.trackEvent(contextRef.get(), AnalyticsEvent2.BROWSE_TEXT_UPDATE_ERROR, data);


            // Reloading the stored file rebuilds the maps; if that also fails, resetting the
            // stored version to -1 makes the next refresh download the strings again whatever the
            // remote version is.
            if (!manager.loadCustomStrings(contextRef.get())) {
                SharedPreferences.Editor editor = manager.preferences.edit();
                editor.putLong("xmlStringsVersion", -1L);
                editor.commit();
            }
        }
    }
}
