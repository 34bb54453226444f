package com.melvero.mca.gvpclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.melvero.mca.gvpclient.ClientTestSupport.Result;
import com.melvero.mca.gvpclient.ClientTestSupport.SessionResult;
import com.melvero.mca.gvpclient.model.AccessToken;
import com.melvero.mca.gvpclient.model.UserService;
import com.melvero.mca.gvpclient.request.user.GetUserServicesRequest;
import com.melvero.mca.gvpclient.util.ImageUrlBuilder;
import com.melvero.stub.backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The sign-in flows GVPClient runs for the app, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionFlowTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = ClientTestSupport.start();
    }

    private SessionResult signInAsUser(String password) {
        SessionResult result = new SessionResult();
        GVPClient.signInAsUser(app, result, "demo@example.com", password);
        return result.await();
    }

    /**
     * Asks for a session without a password; this succeeds only once a user sign-in has registered
     * the device.
     */
    private SessionResult requestTrustedDeviceSession() {
        SessionResult result = new SessionResult();
        GVPClient.requestTrustedDeviceSession(app, result);
        return result.await();
    }

    /** App start on a new device: no trusted device yet; the user signs in; the next start needs no password. */
    @Test
    public void userSignInRegistersTheDeviceForTheNextStart() {
        // Straight after start() no device is registered, so the request fails with code 11.
        assertEquals(11, requestTrustedDeviceSession().error.getCode());

        GvpSession session = signInAsUser("Demo1234").session;
        assertTrue(session.accessToken.token.startsWith("US_"));
        assertSame(session, GVPClient.getSession());
        assertEquals("Demo TV", GvpConfiguration.getSettings().title);          // GetInstanceSettings
        assertNotNull(GvpConfiguration.getKeyValues().androidKeyValues);        // GetKeyValues, this device's block
        assertEquals(ClientTestSupport.backend.getBaseUrl(), ImageUrlBuilder.getBaseUrl());
        assertEquals(7, session.userChannelMapId);                              // GetUserChannelMap
        assertTrue(session.liveTvEnabled && session.isPvrEnabled() && session.advancedTvEnabled); // GetUserServices
        assertFalse(session.advancedTvAgreementAccepted);

        // Dropping the in-memory session makes the next request rely on the device registered by
        // the sign-in above.
        GVPClient.setSession(null);
        GvpSession next = requestTrustedDeviceSession().session;
        assertTrue(next.accessToken.token.startsWith("US_"));
        // The trusted-device flow builds a new session object rather than returning the earlier
        // one.
        assertNotSame(session, next);
    }

    @Test
    public void anonymousSessionHasNoUserServices() {
        SessionResult result = new SessionResult();
        // Without any sign-in, loadInitialData yields an anonymous session.
        GVPClient.loadInitialData(app, result);
        GvpSession session = result.await().session;
        assertTrue(session.isAnonymousSession());

        Result<List<UserService>> services = new Result<>();
        GVPClient.executeRequest(new GetUserServicesRequest(session), services, -1);
        // For an anonymous session the services request succeeds with an empty list, not a
        // failure.
        assertTrue(services.await().value.isEmpty());
    }

    @Test
    public void renewGivesANewTokenAndSignOutForgetsTheDevice() {
        GvpSession session = signInAsUser("Demo1234").session;
        AccessToken first = session.accessToken;

        SessionResult renewed = new SessionResult();
        session.logout(renewed);                       // sends Renew
        // Renew keeps the same session object and replaces only its access token.
        assertSame(session, renewed.await().session);
        assertNotSame(first, session.accessToken);
        assertTrue(session.accessToken.token.startsWith("US_"));

        SessionResult signedOut = new SessionResult();
        GVPClient.signOut(signedOut);
        assertSame(session, signedOut.await().session);
        assertNull(GVPClient.getSession());
        // Sign-out also removes the stored session, so loading it from storage gives null.
        assertNull(GvpSession.loadSession(app, GVPClient.getConfiguration(), null));
        assertEquals(11, requestTrustedDeviceSession().error.getCode());   // RemoveTrustedDevice went out
    }

    @Test
    public void wrongPasswordAndGeoBlockingReachTheCallerWithTheirCodes() {
        // A wrong password reports code 10 and leaves no session set on GVPClient.
        SessionResult wrong = signInAsUser("nope");
        assertNull(wrong.session);
        assertEquals(10, wrong.error.getCode());
        assertNull(GVPClient.getSession());

        BackendServer.setGeoBlocked(true);
        // With geo-blocking on, even the right password fails with code 95, which isStatusCode95
        // recognizes.
        assertEquals(95, signInAsUser("Demo1234").error.getCode());
        assertTrue(GVPClient.isStatusCode95(95));
    }

    @Test
    public void anExpiredTokenIsNotHandedOutAgain() {
        GvpSession session = signInAsUser("Demo1234").session;
        // Stores the session with a token expiring at server time plus 30, so signInTrustedDevice
        // below meets that near-expiry session.
        session.setAccessToken(new AccessToken(session.accessToken.token, GvpConfiguration.getServerTime() + 30));
        session.saveSession();

        Result<List<UserService>> services = new Result<>();
        GVPClient.executeRequest(new GetUserServicesRequest(session), services, -1);
        assertNull(services.await().error);            // still valid for the server

        SessionResult again = new SessionResult();
        GVPClient.signInTrustedDevice(app, again);
        GvpSession renewed = again.await().session;
        // The trusted-device sign-in answers with a different session whose token isExpired does
        // not flag.
        assertNotSame(session, renewed);
        assertFalse(renewed.accessToken.isExpired());
    }
}
