package com.melvero.mca.gvpclient;

import android.app.Application;

import com.melvero.mca.go.channels.ChannelCatalogManager;
import com.melvero.mca.gvpclient.catalog.EpgManager;
import com.melvero.mca.gvpclient.catalog.PvrManager;

import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The client started as the app does (ClientTestSupport) and signed in as the backend stand-in's user. */
public final class EpgTestSupport {

    public static Application signIn() throws IOException {
        return signIn(start());
    }

    /** The client started, nobody signed in yet: a test pays for what it needs here (BackendServer.grantRight). */
    public static Application start() throws IOException {
        Application app = ClientTestSupport.start();
        // the singletons keep the context and database of the test that created them
        for (Class<?> type : new Class<?>[] {EpgManager.class, PvrManager.class, ChannelCatalogManager.class}) {
            ReflectionHelpers.setStaticField(type, "instance", null);
        }
        return app;
    }

    public static Application signIn(Application app) {
        ClientTestSupport.SessionResult result = new ClientTestSupport.SessionResult();
        GVPClient.signInAsUser(app, result, "demo@example.com", "Demo1234");
        if (result.await().session == null) {
            throw new AssertionError(result.error);
        }
        return app;
    }

    /**
     * The listeners waiting on the sign-in in flight. The client holds them weakly, so a test keeps
     * this list until they have answered, or the collector may take them first.
     */
    public static List<SessionListener> pendingListeners() {
        List<SessionListener> listeners = new ArrayList<>();
        for (WeakReference<SessionListener> listener : GVPClient.pendingListeners) {
            listeners.add(listener.get());
        }
        return listeners;
    }

    public static void await(BooleanSupplier done) {
        ClientTestSupport.await(done);
    }

    private EpgTestSupport() {
    }
}
