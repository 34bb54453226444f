package com.melvero.mca.gvpclient;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.melvero.mca.go.common.config.PayTVConfiguration;
import com.melvero.mca.go.common.services.PayTVSpiceService;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;
import com.melvero.stub.backend.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * Starts the backend stand-in and the client the way the app does (PayTVConfiguration, with the
 * "api_url" setting pointing at the stand-in), and waits for results on the main looper.
 */
final class ClientTestSupport {
    /**
     * Created by the first start() and reused by every later call in the same JVM; later calls
     * only reset it.
     */
    static BackendServer backend;

    static Application start() throws IOException {
        if (backend == null) {
            backend = BackendServer.start(0);
        }
        BackendServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the URL is stored before PayTVConfiguration.init runs
        // below.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("api_url", backend.getApiUrl()).commit();
        // GVPClient stays initialized across tests, so the service binding is set up only once.
        if (!GVPClient.isInitialized()) {
            // Robolectric binds services only to a binder it is handed
            PayTVSpiceService service = Robolectric.setupService(PayTVSpiceService.class);
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PayTVSpiceService.class),
                    service.onBind(new Intent(app, PayTVSpiceService.class)));
        }
        // Clears state an earlier test may have left, so each test begins with no session and no
        // listeners waiting on a sign-in.
        GVPClient.setSession(null);
        GVPClient.pendingListeners.clear();
        PayTVConfiguration.getInstance().init(app);
        return app;
    }

    /**
     * Request results arrive through callbacks run on the main looper, so each round idles that
     * looper, then sleeps 5 ms to let worker threads progress, for at most 20 seconds.
     */
    static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Rechecks done after the loop, so a condition that turns true right at the deadline still
        // passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Records what a session request reports. */
    static final class SessionResult implements SessionListener {
        GvpSession session;
        NetworkRequestException error;
        /**
         * Set by either callback, so await() ends on success or error alike.
         */
        boolean done;

        @Override
        public void onSessionReady(GvpSession session) {
            this.session = session;
            done = true;
        }

        @Override
        public void onSessionError(NetworkRequestException exception) {
            error = exception;
            done = true;
        }

        /**
         * Returns this so a caller can chain, as in result.await().session.
         */
        SessionResult await() {
            ClientTestSupport.await(() -> done);
            return this;
        }
    }

    /** Records what a request reports. */
    static final class Result<T> extends GvpRequestListener<T> {
        T value;
        NetworkRequestException error;
        /**
         * Counts onPageSuccess calls only; a page never sets done, so waiting ends only on
         * onSuccess or onFailure.
         */
        int pages;
        boolean done;

        @Override
        public void onPageSuccess(T page) {
            pages++;
        }

        @Override
        public void onSuccess(T result) {
            value = result;
            done = true;
        }

        @Override
        public void onFailure(NetworkRequestException exception) {
            error = exception;
            done = true;
        }

        Result<T> await() {
            ClientTestSupport.await(() -> done);
            return this;
        }
    }

    private ClientTestSupport() {
    }
}
