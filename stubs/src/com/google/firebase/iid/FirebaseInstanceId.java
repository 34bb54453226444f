// Stand-in for Firebase's FirebaseInstanceId (firebase-iid, not served here): one instance per
// FirebaseApp. The first request makes an id and a push token and keeps them until
// deleteInstanceId; each new token is handed to the app's messaging service (the service the
// manifest declares for com.google.firebase.MESSAGING_EVENT), as the push service would.
package com.google.firebase.iid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessagingService;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

public class FirebaseInstanceId {
    private static final Map<FirebaseApp, FirebaseInstanceId> instances = new WeakHashMap<>();

    private final FirebaseApp app;
    private String id;
    private String token;

    private FirebaseInstanceId(FirebaseApp app) {
        this.app = app;
    }

    public static FirebaseInstanceId getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    public static FirebaseInstanceId getInstance(FirebaseApp app) {
        synchronized (instances) {
            FirebaseInstanceId instance = instances.get(app);
            if (instance == null) {
                instance = new FirebaseInstanceId(app);
                instances.put(app, instance);
            }
            return instance;
        }
    }

    public Task<InstanceIdResult> getInstanceId() {
        final String newToken;
        final Result result;
        synchronized (this) {
            newToken = token == null ? makeToken() : null;
            result = new Result(id, token);
        }
        if (newToken != null) {
            deliverNewToken(newToken);
        }
        TaskCompletionSource<InstanceIdResult> source = new TaskCompletionSource<>();
        // The task is complete before it is returned, so its listeners run at once; a real task
        // can complete later.
        source.setResult(result);
        return source.getTask();
    }

    /**
     * Clears the id and token at once on any thread; the real call blocks on the network and
     * throws IOException on the main thread.
     */
    public synchronized void deleteInstanceId() throws IOException {
        id = null;
        token = null;
    }

    private String makeToken() {
        id = UUID.randomUUID().toString().replace("-", "").substring(0, 11);
        String sender = app.getOptions() == null ? null : app.getOptions().getGcmSenderId();
        token = id + ":" + sender + "-" + UUID.randomUUID().toString().replace("-", "");
        return token;
    }

    private void deliverNewToken(String newToken) {
        Context context = app.getApplicationContext();
        if (context == null) {
            return;
        }
        Intent query = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(query, 0);
        if (services == null || services.isEmpty()) {
            return;
        }
        Intent intent = new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN)
                .setComponent(new ComponentName(context.getPackageName(), services.get(0).serviceInfo.name))
                .putExtra(FirebaseMessagingService.EXTRA_TOKEN, newToken);
        context.startService(intent);
    }

    private static final class Result implements InstanceIdResult {
        private final String id;
        private final String token;

        Result(String id, String token) {
            this.id = id;
            this.token = token;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getToken() {
            return token;
        }
    }
}
