/*
 * Drives the login screen's anonymous, register and forgot-password paths through StartDriver.
 * Each test starts its own backend, with the default data or with data.json changed in one place.
 * Every test assigns driver as its first step, and tearDown stops that backend after any requests
 * still running have answered.
 */
package com.melvero.mca.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.WebView;
import android.widget.EditText;

import com.melvero.mca.go.ViewIds;
import com.melvero.mca.go.catchup.activities.CatchupActivity;
import com.melvero.mca.go.login.activities.LoginActivity;
import com.melvero.mca.go.login.activities.LoginInAppWebActivity;
import com.melvero.mca.go.thematic.activities.ThematicActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The login screen's other ways in: anonymous, register, recover the password. */
@RunWith(RobolectricTestRunner.class)
public class AnonymousRegisterRecoverTest {
    /**
     * Assigned first in each test; tearDown calls stop on it.
     */
    private StartDriver driver;

    @After
    public void tearDown() {
        driver.stop();
    }

    /** Anonymous: an anonymous session, then catch-up on the anonymous root channel (100). */
    @Test
    public void anonymousOpensCatchupOnTheAnonymousRoot() throws Exception {
        driver = StartDriver.withBackend(null);
        LoginActivity login = driver.launch().await(LoginActivity.class);
        login.findViewById(ViewIds.button_activity_login_anonymous).performClick();
        // Waits for a started activity whose component is CatchupActivity. The driver keeps that
        // intent as launched, so the channelId extra can be read from it.
        driver.awaitCondition(d -> d.started != null && d.started.getComponent().getClassName().equals(CatchupActivity.class.getName()));
        assertEquals(100L, driver.started.getLongExtra("channelId", -1));
    }

    /** Anonymous with the catch-up root as the anonymous root: a catch-up channel lists its past programmes, one opens. */
    @Test
    public void anonymousCatchupChannelListsItsPastProgrammes() throws Exception {
        // Changes global CHANNELMAP directly, because StartDriver.keyValue skips the global block
        // and writes only to the device-type blocks.
        driver = StartDriver.withBackend(StartDriver.data(d -> d.getAsJsonObject("keyValues").getAsJsonObject("global")
                .getAsJsonObject("CHANNELMAP").addProperty("ANONYMOUS_MODE_ROOT_ID", 140)));
        driver.launch().await(LoginActivity.class).findViewById(ViewIds.button_activity_login_anonymous).performClick();
        driver.await(CatchupActivity.class);
        driver.tapGridCover(0);                                  // "News and sport"
        driver.await(ThematicActivity.class);
        driver.tapGridCover(1);                                  // "Match Day Live", aired two days ago
        // The programme counts as opened once both its title and its description are among the
        // visible texts.
        driver.awaitCondition(d -> d.visibleTexts().contains("Match Day Live") && d.visibleTexts().contains("Live football from the national league."));
    }

    /** Register in the app's web view, on the registration page the backend names. */
    @Test
    public void registerOpensTheWebView() throws Exception {
        // keyValue sets INAPP.WEBVIEW_REGISTRATION to true in every non-global device block.
        driver = StartDriver.withBackend(StartDriver.data(d -> StartDriver.keyValue(d, "INAPP", "WEBVIEW_REGISTRATION", true)));
        LoginActivity login = driver.launch().await(LoginActivity.class);
        login.findViewById(ViewIds.text_activity_login_register).performClick();
        LoginInAppWebActivity web = driver.await(LoginInAppWebActivity.class);
        // Takes the web view as the first child of the content frame, so the activity must set it
        // directly as its content.
        WebView view = (WebView) ((android.view.ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        // The loaded page must be the backend's base URL followed by /signup.
        assertEquals(driver.backend.getBaseUrl() + "/signup", shadowOf(view).getLastLoadedUrl());
    }

    /** Recover: the e-mail dialog, then GVPClient.recoverPassword; an unknown user gets the server's message. */
    @Test
    public void recoverPasswordSendsTheEmail() throws Exception {
        // Sets GalNonDelegateAuthenticationFlag to true in the instance block for this test.
        driver = StartDriver.withBackend(StartDriver.data(d -> d.getAsJsonObject("instance").addProperty("GalNonDelegateAuthenticationFlag", true)));
        LoginActivity login = driver.launch().await(LoginActivity.class);
        // First an unknown address, then the data file's known user. The same login screen serves
        // both because recover dismisses each result dialog.
        String text = recover(login, "nobody@example.com");
        assertTrue(text, text.contains("Unknown user"));
        text = recover(login, "demo@example.com");
        assertTrue(text, text.contains(login.getString(pe.movistar.go.R.string.login_recover_pass_success_message)));
    }

    /**
     * Opens the forgot-password dialog and waits until it has a positive button and an EditText as
     * its view. It then submits the address, waits for a different dialog, and returns that
     * dialog's text after dismissing it.
     */
    private String recover(LoginActivity login, String email) {
        login.findViewById(ViewIds.text_activity_login_forgot_password).performClick();
        driver.awaitCondition(d -> d.dialog() instanceof AlertDialog && ((AlertDialog) d.dialog()).getButton(DialogInterface.BUTTON_POSITIVE) != null
                && shadowOf((AlertDialog) d.dialog()).getView() instanceof EditText);
        AlertDialog dialog = (AlertDialog) driver.dialog();
        ((EditText) shadowOf(dialog).getView()).setText(email);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The entry dialog may still be the latest showing one, so the wait is for any other
        // dialog.
        driver.awaitCondition(d -> d.dialog() != null && d.dialog() != dialog);
        String text = driver.dialogText();
        // Dismissing it means it is no longer the showing dialog when recover runs again.
        driver.dialog().dismiss();
        return text;
    }
}
