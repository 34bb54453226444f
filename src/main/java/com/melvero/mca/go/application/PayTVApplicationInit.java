/*
 * Global setup run once from the application's onCreate. It sets Glide's view tag id, installs
 * RxErrorHandler as RxJava's global error handler, and adds a process lifecycle observer that
 * flushes analytics events when the app goes to the background. Exceptions from these three steps
 * are swallowed, so registering the activity lifecycle tracker still runs.
 */
package com.melvero.mca.go.application;

import android.app.Application;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.content.Context;

import com.bumptech.glide.request.target.ViewTarget;
import com.melvero.mca.go.analytics.tracking.ActivityLifecycleTracker;
import com.melvero.mca.go.analytics.AnalyticsTracker;

import io.reactivex.plugins.RxJavaPlugins;

import pe.movistar.go.R;

public class PayTVApplicationInit {
    static final String TAG;

    static {
        TAG = "a";
    }

    public static void init(Context paramContext) {
        try {
            ViewTarget.setTagId(R.id.glide_tag);
            RxErrorHandler rxErrorHandler = new RxErrorHandler();
            RxJavaPlugins.setErrorHandler(rxErrorHandler);
            ProcessLifecycleOwner.get().getLifecycle().addObserver(new LifecycleObserver() {
                // ON_STOP of the process lifecycle fires when the app moves to the background.
                @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
                public final void onMoveToBackground() {
                    AnalyticsTracker.flushEventsNow(paramContext);
                }
            });
        } catch (Exception e) {
        }
        ((Application)paramContext.getApplicationContext()).registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
    }
}
