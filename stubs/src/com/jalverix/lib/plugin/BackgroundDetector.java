// Stand-in for the jalverix player-analytics library's BackgroundDetector (that part of the
// library is not in the tree): tells the plugin when the given activity stops (the app went to
// the background) and when it is resumed again.
package com.jalverix.lib.plugin;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class BackgroundDetector implements Application.ActivityLifecycleCallbacks {
    private final Plugin plugin;
    private final Activity activity;
    private boolean inBackground;

    public BackgroundDetector(Plugin plugin, Activity activity) {
        this.plugin = plugin;
        this.activity = activity;
    }

    @Override
    public void onActivityStopped(Activity a) {
        if (a == activity && !inBackground) {
            inBackground = true;
            plugin.onAppBackground();
        }
    }

    @Override
    public void onActivityResumed(Activity a) {
        if (a == activity && inBackground) {
            inBackground = false;
            plugin.onAppForeground();
        }
    }

    @Override
    public void onActivityDestroyed(Activity a) {
        if (a == activity) {
            a.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }

    @Override public void onActivityCreated(Activity a, Bundle b) { }
    @Override public void onActivityStarted(Activity a) { }
    @Override public void onActivityPaused(Activity a) { }
    @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
}
