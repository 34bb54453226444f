package com.melvero.mca.start;

import com.melvero.mca.go.home.activities.HomeActivity;
import com.melvero.mca.go.login.activities.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The README's start command: starts the stand-in backend, launches the app from its launcher
 * activity, prints what the screen shows and saves a screenshot. With -Dapp.user and -Dapp.password
 * it signs in through the login screen and shows the home screen. Not named *Test: the normal test
 * run skips it; run it with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void run() throws Exception {
        StartDriver driver = StartDriver.withBackend(System.getProperty("app.data"));
        try {
            System.out.println("Backend stand-in: " + driver.backend.getApiUrl());
            driver.launch().await(LoginActivity.class);
            // The login screen first shows its loading view. Waiting until it is hidden keeps it
            // out of the printout and screenshot.
            driver.awaitCondition(d -> d.current.findViewById(com.melvero.mca.go.ViewIds.loading).getVisibility() != android.view.View.VISIBLE);
            show(driver, "login");

            String user = System.getProperty("app.user");
            if (user != null && !user.isEmpty()) {
                driver.signIn(user, System.getProperty("app.password", ""));
                // A refused sign-in shows a dialog instead of home. Stopping on either one means a
                // wrong password ends here instead of at the 60 s timeout.
                driver.awaitCondition(d -> d.current instanceof HomeActivity || d.dialog() != null);
                // 100 more steps (about 2 s, at 20 ms each while no screen opens) let home fill in
                // before it is shown.
                for (int i = 0; i < 100; i++) {
                    driver.step();
                }
                show(driver, "home");
            }
        } finally {
            driver.stop();
        }
    }

    private static void show(StartDriver driver, String name) throws Exception {
        System.out.println("== " + driver.current.getClass().getSimpleName() + " shows:");
        for (String text : driver.visibleTexts()) {
            System.out.println("  " + text);
        }
        // app.screenshots defaults to target/screenshots, which gives target/screenshots/login.png
        // and home.png.
        File png = driver.screenshot(new File(System.getProperty("app.screenshots", "target/screenshots"), name + ".png"));
        System.out.println("Screenshot: " + png.getPath());
    }
}
