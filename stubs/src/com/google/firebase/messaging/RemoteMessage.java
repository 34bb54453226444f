// Stand-in for Firebase's RemoteMessage (firebase-messaging, not served here): a push message
// whose data payload is the string values of the bundle it is made from.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Map<String, String> data = new LinkedHashMap<>();

    public RemoteMessage(Bundle bundle) {
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                // Keeps every string extra; Firebase drops its reserved keys.
                if (value instanceof String) {
                    data.put(key, (String) value);
                }
            }
        }
    }

    public Map<String, String> getData() {
        return Collections.unmodifiableMap(data);
    }

    @Override
    public String toString() {
        return "RemoteMessage" + data;
    }
}
