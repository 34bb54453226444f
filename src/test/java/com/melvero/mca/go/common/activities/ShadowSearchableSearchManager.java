/*
 * A Robolectric shadow of SearchManager that builds a SearchableInfo from an activity's manifest
 * meta-data. The fallback follows the default-searchable entry in the application's meta-data, and
 * the platform's own parser is reached by reflection.
 */
package com.melvero.mca.go.common.activities;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSearchManager;

import java.lang.reflect.Method;

/**
 * The platform's search service reads the manifest's searchable meta-data; Robolectric's answers
 * null. This reads it as the service does: the activity's own "android.app.searchable", else the
 * application's "android.app.default_searchable" activity's.
 */
@Implements(SearchManager.class)
public class ShadowSearchableSearchManager extends ShadowSearchManager {

    @Implementation
    protected SearchableInfo getSearchableInfo(ComponentName component) {
        try {
            Context context = RuntimeEnvironment.getApplication();
            PackageManager pm = context.getPackageManager();
            ActivityInfo info = pm.getActivityInfo(component, PackageManager.GET_META_DATA);
            // Takes the fallback when the activity has no meta-data or lacks the searchable key.
            if (info.metaData == null || !info.metaData.containsKey("android.app.searchable")) {
                ApplicationInfo app = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                String name = app.metaData == null ? null : app.metaData.getString("android.app.default_searchable");
                // With no default-searchable entry there is nothing to parse, so the answer is
                // null.
                if (name == null) {
                    return null;
                }
                info = pm.getActivityInfo(new ComponentName(context, name), PackageManager.GET_META_DATA);
            }
            // Calls SearchableInfo's non-public static parser with the context, the chosen
            // activity and 0 as the final int argument.
            Method read = SearchableInfo.class.getDeclaredMethod("getActivityMetaData", Context.class, ActivityInfo.class, int.class);
            read.setAccessible(true);
            return (SearchableInfo) read.invoke(null, context, info, 0);
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            // A missing package, activity or parser method gives null.
            return null;
        }
    }
}
