package com.melvero.mca.go.analytics.tracking;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.melvero.mca.go.analytics.AnalyticsTracker;

/**
 * Counts the app's started activities; when the last one stops the app has gone to the background,
 * and the queued analytics events are flushed.
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Counts activities between onStart and onStop; zero means no activity of the app is on
     * screen.
     */
    private int startedActivities = 0;

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // A configuration change stops and restarts the activity without leaving the app.
        if (startedActivities > 0 && --startedActivities == 0 && !activity.isChangingConfigurations()) {
            AnalyticsTracker.flushEventsNow(activity.getApplicationContext());
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
