// Stand-in for the jalverix player-analytics library's Options (the library's core is not in the
// tree): the plugin's settings as a map with defaults; merge() copies data in, nested maps merged.
package com.jalverix.lib.core.options;

import java.util.HashMap;
import java.util.Map;

public class Options {
    private final Map<String, Object> values = new HashMap<>();

    public Options() {
        values.put("enabled", true);
        values.put("autoDetectBackground", true);
        values.put("parseCDNNodeHost", false);
        values.put("parseHLS", false);
        values.put("pingTime", 5);
        values.put("media", new HashMap<String, Object>());
    }

    public Object get(String key) {
        return values.get(key);
    }

    @SuppressWarnings("unchecked")
    public void merge(Map<String, Object> data, Options target) {
        mergeInto(target.values, data);
    }

    @SuppressWarnings("unchecked")
    private static void mergeInto(Map<String, Object> into, Map<String, Object> data) {
        if (data == null) {
            return;
        }
        for (Map.Entry<String, Object> e : data.entrySet()) {
            Object old = into.get(e.getKey());
            if (old instanceof Map && e.getValue() instanceof Map) {
                Map<String, Object> copy = new HashMap<>((Map<String, Object>) old);
                mergeInto(copy, (Map<String, Object>) e.getValue());
                into.put(e.getKey(), copy);
            } else {
                into.put(e.getKey(), e.getValue());
            }
        }
    }
}
