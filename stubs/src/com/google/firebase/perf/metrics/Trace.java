// Stand-in for Firebase Performance's Trace (firebase-perf, not served here): a named timer with
// its custom attributes; stop() logs the measured duration instead of uploading it.
package com.google.firebase.perf.metrics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Trace {
    private final String name;
    private final Map<String, String> attributes = new HashMap<>();
    private long startNanos = -1;
    private long durationMillis = -1;

    public Trace(String name) {
        this.name = name;
    }

    public void start() {
        if (startNanos == -1) {
            startNanos = System.nanoTime();
        }
    }

    public void stop() {
        if (startNanos != -1 && durationMillis == -1) {
            durationMillis = (System.nanoTime() - startNanos) / 1000000;
            Log.i("FirebasePerformance", "trace " + name + " " + durationMillis + " ms " + attributes);
        }
    }

    /**
     * Unchecked; Firebase caps attribute count and length.
     */
    public void putAttribute(String attribute, String value) {
        attributes.put(attribute, value);
    }

    public String getAttribute(String attribute) {
        return attributes.get(attribute);
    }
}
