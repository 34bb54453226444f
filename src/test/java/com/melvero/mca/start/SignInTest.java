/*
 * Each test starts its own backend with the default data and opens the login screen in setUp. It
 * then signs in through StartDriver.signIn and checks where the app goes: home, a form field error
 * or a dialog. Failures are chosen by the password, by BackendServer.setGeoBlocked, or by removing
 * the active network through Robolectric's ConnectivityManager shadow. tearDown stops the backend.
 */
package com.melvero.mca.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.design.widget.TextInputLayout;

import com.melvero.mca.go.ViewIds;
import com.melvero.mca.go.home.activities.HomeActivity;
import com.melvero.mca.go.login.activities.LoginActivity;
import com.melvero.stub.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pe.movistar.go.R;

/** Sign-in with user and password from the login screen, and its error paths. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private StartDriver driver;
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        driver = StartDriver.withBackend(null);
        login = driver.launch().await(LoginActivity.class);
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /**
     * The id must name a TextInputLayout, as both the username and password ids used here do; any
     * other view fails the cast.
     */
    private CharSequence error(int layout) {
        return ((TextInputLayout) login.findViewById(layout)).getError();
    }

    @Test
    public void signInOpensHome() {
        driver.signIn("demo@example.com", "Demo1234");
        driver.await(HomeActivity.class);
        // Reads the extra from the intent the driver kept as it was started, not from the
        // activity's own copy.
        assertTrue(driver.started.getBooleanExtra("extra_login", false));
    }

    /** The form's own check: the user name first, then the password; the screen stays. */
    @Test
    public void emptyFieldsAreReportedOnTheForm() {
        // With both fields empty, only the username error is asserted, since the form checks that
        // field first.
        driver.signIn("", "");
        assertEquals(login.getString(R.string.login_empty_username_dialog_message), error(ViewIds.text_input_layout_activity_login_username));
        // With the user name filled, the password field now carries the empty-password error.
        driver.signIn("demo@example.com", "");
        assertEquals(login.getString(R.string.login_empty_pass_dialog_message), error(ViewIds.text_input_activity_login_password));
        // Twenty steps let queued main-thread work run, after which the screen must still be the
        // login screen.
        for (int i = 0; i < 20; i++) {
            driver.step();
        }
        assertTrue(driver.current instanceof LoginActivity);
    }

    /** Code 10: the server's message under the password field. */
    @Test
    public void wrongPasswordShowsTheServerMessage() {
        driver.signIn("demo@example.com", "wrong");
        // The error is polled because it appears only after the server answers; the length check
        // rejects an error that is set but empty.
        driver.awaitCondition(d -> error(ViewIds.text_input_activity_login_password) != null
                && error(ViewIds.text_input_activity_login_password).length() > 0);
        assertEquals("Invalid user name or password", error(ViewIds.text_input_activity_login_password).toString());
        assertTrue(driver.current instanceof LoginActivity);
    }

    /** Code 95: the geo-blocked dialog, which leads to the downloads. */
    @Test
    public void geoBlockedShowsItsDialog() {
        // A static backend setting; the next test's withBackend calls BackendServer.reset before
        // starting its backend.
        BackendServer.setGeoBlocked(true);
        driver.signIn("demo@example.com", "Demo1234");
        driver.awaitCondition(d -> d.dialog() != null);
        assertTrue(driver.dialogText(), driver.dialogText().contains(login.getString(R.string.downloads_geoblocked_alert_message)));
    }

    /** No network: the connection message. */
    @Test
    public void noNetworkShowsTheConnectionMessage() {
        ConnectivityManager connectivity = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the expected result is the connection dialog rather than an
        // answer from the backend.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        driver.signIn("demo@example.com", "Demo1234");
        driver.awaitCondition(d -> d.dialog() != null);
        assertTrue(driver.dialogText(), driver.dialogText().contains(login.getString(R.string.dialog_connection_text)));
    }
}
