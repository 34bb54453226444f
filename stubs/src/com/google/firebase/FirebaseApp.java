// Stand-in for Firebase's FirebaseApp (firebase-common, not served here): a named app with its
// options, kept in a process-wide registry. The default app is only there once initialised.
package com.google.firebase;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseApp {
    public static final String DEFAULT_APP_NAME = "[DEFAULT]";

    private static final Map<String, FirebaseApp> apps = new LinkedHashMap<>();

    private final String name;
    private final FirebaseOptions options;
    private final Context applicationContext;

    private FirebaseApp(String name, FirebaseOptions options, Context context) {
        this.name = name;
        this.options = options;
        this.applicationContext = context == null ? null : context.getApplicationContext();
    }

    public static List<FirebaseApp> getApps(Context context) {
        synchronized (apps) {
            return new ArrayList<>(apps.values());
        }
    }

    public static FirebaseApp getInstance() {
        synchronized (apps) {
            FirebaseApp app = apps.get(DEFAULT_APP_NAME);
            if (app == null) {
                throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
            }
            return app;
        }
    }

    public static FirebaseApp initializeApp(Context context, FirebaseOptions options, String name) {
        synchronized (apps) {
            if (apps.containsKey(name)) {
                throw new IllegalStateException("FirebaseApp name " + name + " already exists!");
            }
            FirebaseApp app = new FirebaseApp(name, options, context);
            apps.put(name, app);
            return app;
        }
    }

    public String getName() {
        return name;
    }

    public FirebaseOptions getOptions() {
        return options;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    /**
     * This only removes the app from the registry; the real FirebaseApp also marks itself deleted,
     * so later getName, getOptions and getApplicationContext calls throw.
     */
    public void delete() {
        synchronized (apps) {
            apps.remove(name);
        }
    }
}
