// Stand-in for the jalverix player-analytics library's PluginLog (the library's core is not in the
// tree): the plugin calls it without messages, so it only logs the level and any exception.
package com.jalverix.lib.core.log;

import android.util.Log;

public final class PluginLog {
    private static final String TAG = "PluginLog";

    private PluginLog() { }

    public static void notice() {
        Log.i(TAG, "notice");
    }

    public static void error() {
        Log.e(TAG, "error");
    }

    public static void debug() {
        Log.d(TAG, "debug");
    }

    public static void exception(Exception ex) {
        Log.w(TAG, ex);
    }
}
