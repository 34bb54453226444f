package com.melvero.mca.gvpclient.catalog;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.melvero.mca.go.channels.ChannelCatalogManager;
import com.melvero.mca.go.common.config.PayTVConfiguration;
import com.melvero.mca.go.common.services.PayTVSpiceService;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;
import com.melvero.stub.backend.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/** Backend stand-in plus a signed-in GVPClient pointed at it, and a main-looper wait. */
public final class EpgTestSupport {
    public static BackendServer backend;

    public static Application signIn() throws IOException {
        if (backend == null) {
            backend = BackendServer.start(0);
        }
        BackendServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        // the singletons keep the context and database of the test that created them
        for (Class<?> type : new Class<?>[] {EpgManager.class, PvrManager.class, ChannelCatalogManager.class}) {
            ReflectionHelpers.setStaticField(type, "instance", null);
        }
        if (!GVPClient.isInitialized()) {
            // Robolectric binds services only to a binder it is handed
            PayTVSpiceService service = Robolectric.setupService(PayTVSpiceService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PayTVSpiceService.class),
                    service.onBind(new Intent(app, PayTVSpiceService.class)));
        }
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("api_url", backend.getApiUrl()).commit();
        GVPClient.setSession(null);
        PayTVConfiguration.getInstance().init(app);
        final GvpSession[] session = new GvpSession[1];
        // GVPClient holds its listeners weakly
        SessionListener listener = new SessionListener() {
            @Override
            public void onSessionReady(GvpSession s) {
                session[0] = s;
            }

            @Override
            public void onSessionError(NetworkRequestException e) {
                throw new AssertionError(e);
            }
        };
        GVPClient.signInAsUser(app, listener, "demo@example.com", "Demo1234");
        await(() -> session[0] != null && listener != null);
        return app;
    }

    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private EpgTestSupport() {
    }
}
