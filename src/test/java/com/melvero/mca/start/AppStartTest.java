package com.melvero.mca.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.melvero.mca.go.ViewIds;
import com.melvero.mca.go.home.activities.HomeActivity;
import com.melvero.mca.go.login.activities.LoginActivity;
import com.melvero.mca.go.login.activities.SplashActivity;
import com.melvero.mca.go.panicmode.activities.PanicModeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** App start from the launcher: splash routing to login, home or panic mode, the update gate, the landing. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Every test assigns it; tearDown calls stop on it unconditionally.
     */
    private StartDriver driver;

    @After
    public void tearDown() {
        // Lets this test's requests finish, so they cannot answer the next test's screens.
        driver.stop();
    }

    /**
     * Each value is "[android level,app version]", set for every device type. The rest of
     * data.json is unchanged.
     */
    private static String update(String min, String mkt) throws Exception {
        return StartDriver.data(d -> {
            StartDriver.keyValue(d, "UPDATE", "ANDROID_MIN", min);
            StartDriver.keyValue(d, "UPDATE", "ANDROID_MKT", mkt);
        });
    }

    /** A device nobody signed in on: trusted-device session refused, plain session, then login. */
    @Test
    public void newDeviceStartsOnLogin() throws Exception {
        driver = StartDriver.withBackend(null);
        LoginActivity login = driver.launch().await(LoginActivity.class);
        assertEquals(View.VISIBLE, login.findViewById(ViewIds.button_activity_login_submit).getVisibility());
        // anonymous mode and its root id come from the backend's settings
        assertEquals(View.VISIBLE, login.findViewById(ViewIds.button_activity_login_anonymous).getVisibility());
        // The default data enables no external landing page, so its layout stays gone.
        assertEquals(View.GONE, login.findViewById(ViewIds.layout_activity_landing).getVisibility());
    }

    /** After a sign-in the device is trusted: the next start goes straight to home. */
    @Test
    public void signedInDeviceStartsOnHome() throws Exception {
        driver = StartDriver.signedIn(null);
        driver.launch().await(HomeActivity.class);
    }

    @Test
    public void panicButtonLeadsToPanicMode() throws Exception {
        // The flag is set for every device type; the app goes to panic mode only after a sign-in.
        driver = StartDriver.withBackend(StartDriver.data(d -> StartDriver.keyValue(d, "DEFAULTSETTINGS", "PANIC_BUTTON_ACTIVATION", true)));
        driver.launch().await(LoginActivity.class);
        driver.signIn("demo@example.com", "Demo1234");
        driver.await(PanicModeActivity.class);
        // A fresh launch lands on panic mode again: the state outlives the screen that entered it.
        driver.launch().await(PanicModeActivity.class);
    }

    /** The installed 7.1.0 is below the minimum 7.2.0: a blocking dialog, no login. */
    @Test
    public void mandatoryUpdateStopsTheStart() throws Exception {
        // Installed 7.1.0 is below the minimum 7.2.0.
        driver = StartDriver.withBackend(update("[21,7.2.0]", "[21,7.3.0]"));
        driver.launch().awaitCondition(d -> d.dialog() != null);
        assertTrue(driver.dialogText(), driver.dialogText().contains("no longer supported"));
        // Another 50 steps (about 1 s) show the dialog really blocks: no activity is started from
        // the splash.
        for (int i = 0; i < 50; i++) {
            driver.step();
        }
        assertTrue(driver.current instanceof SplashActivity);
    }

    /** The device's Android is below the one the app needs: a blocking dialog. */
    @Test
    public void incompatibleDeviceStopsTheStart() throws Exception {
        // Level 99 is the minimum Android level here. The app minimum 7.0.0 is met, so only the
        // Android check can fail.
        driver = StartDriver.withBackend(update("[99,7.0.0]", "[99,7.3.0]"));
        driver.launch().awaitCondition(d -> d.dialog() != null);
        assertTrue(driver.dialogText(), driver.dialogText().contains("Android version is not supported"));
        assertTrue(driver.current instanceof SplashActivity);
    }

    /** 7.1.0 between the minimum and the market version: login, which offers the update. */
    @Test
    public void optionalUpdateIsOfferedOnLogin() throws Exception {
        // 7.1.0 is at or above the minimum 7.0.0 but below the market 7.3.0.
        driver = StartDriver.withBackend(update("[21,7.0.0]", "[21,7.3.0]"));
        driver.launch().await(LoginActivity.class);
        // The offer comes from the login screen, so it is awaited after login opens.
        driver.awaitCondition(d -> d.dialog() != null);
        assertTrue(driver.dialogText(), driver.dialogText().contains("new version"));
    }

    /** The external landing page: its images are preloaded, then shown in a pager over the login form. */
    @Test
    public void landingImagesOpenOverLogin() throws Exception {
        driver = StartDriver.withBackend(StartDriver.data(d -> {
            StartDriver.keyValue(d, "DEFAULTSETTINGS", "ENABLE_EXTERNAL_LANDING_PAGE", true);
            // Two ';'-separated image paths give the two pager pages checked below.
            d.getAsJsonObject("instance").addProperty("ExternalLandingPage", "{base}/images/landing_1.png;{base}/images/landing_2.png");
        }));
        LoginActivity login = driver.launch().await(LoginActivity.class);
        // The landing layout shows only once its images are preloaded.
        driver.awaitCondition(d -> d.current.findViewById(ViewIds.layout_activity_landing).getVisibility() == View.VISIBLE);
        assertEquals(2, ((android.support.v4.view.ViewPager) login.findViewById(ViewIds.viewpager_activity_landing)).getAdapter().getCount());
        login.findViewById(ViewIds.button_activity_landing_navigate_login).performClick();
        // One step runs what the click queued before visibility is checked.
        driver.step();
        assertFalse(login.findViewById(ViewIds.layout_activity_landing).isShown());
        assertNotNull(login.findViewById(ViewIds.button_activity_login_submit));
    }
}
