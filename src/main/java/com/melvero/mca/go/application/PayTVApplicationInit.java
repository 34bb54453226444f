package com.melvero.mca.go.application;

import android.app.Application;
import android.arch.lifecycle.ag;
import android.arch.lifecycle.ah;
import android.arch.lifecycle.l;
import android.arch.lifecycle.r;
import android.content.Context;

import com.bumptech.glide.e.a.f;
import com.melvero.mca.go.analytics.tracking.ActivityLifecycleTracker;
import com.melvero.mca.go.analytics.AnalyticsTracker;

import pe.movistar.go.R;

public class PayTVApplicationInit {
    static final String TAG;

    static {
        TAG = "a";
    }

    /**
     * Every setup step in the try is skipped after the first failure, yet lifecycle tracking is
     * always registered.
     */
    public static void init(Context paramContext) {
        try {
            // The glide tag may only be set once and before the first request, so a second init
            // throws here and is swallowed.
            if (f.b != null || f.a) {
                throw new IllegalArgumentException("You cannot set the tag id more than once or change the tag id after the first request has been made");
            }
            f.b = R.id.glide_tag;
            RxErrorHandler rxErrorHandler = new RxErrorHandler();
            // Once Rx plugins are locked the error handler can no longer be replaced.
            if (io.reactivex.f.a_2.m) {
                throw new IllegalStateException("Plugins can't be changed anymore");
            }
            io.reactivex.f.a_2.a = rxErrorHandler;
            // Analytics events are flushed whenever the whole process moves to the background.
            ah.a().getLifecycle().a(new r() {
                @ag(a = l.ON_STOP)
                public final void onMoveToBackground() {
                    AnalyticsTracker.flushEventsNow(paramContext);
                }
            });
        } catch (Exception e) {
        }
        ((Application)paramContext.getApplicationContext()).registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
    }
}
