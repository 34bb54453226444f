/*
 * Starts and stops Firebase Performance traces keyed by a source object and a screen string.
 * startTrace names the trace after the source's class simple name plus the screen, e.g. a
 * HomeFragment with "Load" gives "HomeFragmentLoad", and tags it with that name and the screen as
 * its type. stopTrace ends the trace for one source and screen; stopTraceByType ends every active
 * trace with a given screen.
 */
package com.melvero.mca.go.analytics;

import android.util.Pair;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * <p>Class that holds the performance metrics traces (Firebase performance data).</p>
 */
public class PerformanceTracer {

    /*****************************************************************************************************************
     * Constants and variables
     *****************************************************************************************************************/

    /* Logger tag */
    private static final String TAG = "h";

    /**
     * Holds traces between start and stop; the key matches only when source and screen are both
     * equal.
     */
    private static final Map<Pair<Object, String>, Trace> activeTraces = new HashMap<>();

    public static void startTrace(Object source, String screen) {
        String name = traceName(source, screen);
        Trace newTrace = FirebasePerformance.getInstance().newTrace(name);
        newTrace.start();
        newTrace.putAttribute("name", name);
        newTrace.putAttribute("type", screen);
        activeTraces.put(traceKey(source, screen), newTrace);
    }

    public static void stopTrace(Object source, String screen) {
        String name = traceName(source, screen);
        try {
            // remove returns null when no trace was started for this pair, and the resulting
            // NullPointerException is caught.
            activeTraces.remove(traceKey(source, screen)).stop();
        } catch (NullPointerException e) {
            // no active trace for this source and screen
        }
    }

    public static void stopTraceByType(String screen) {
        for (Iterator<Map.Entry<Pair<Object, String>, Trace>> it = activeTraces.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Pair<Object, String>, Trace> item = it.next();
            Trace trace = item.getValue();
            // Compares against the "type" attribute set in startTrace.
            if (screen.equals(trace.getAttribute("type"))) {
                trace.stop();
                // Removing through the iterator avoids a ConcurrentModificationException while
                // looping.
                it.remove();
            }
        }
    }

    private static String traceName(Object source, String description) {
        return source.getClass().getSimpleName() + description;
    }

    private static Pair<Object, String> traceKey(Object source, String description) {
        return new Pair<>(source, description);
    }
}
