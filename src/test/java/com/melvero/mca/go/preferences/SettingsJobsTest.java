/*
 * Drives the settings activity of a signed-in app under Robolectric. Each test starts
 * PayTVPreferenceActivity from the current activity, then moves between screens by calling
 * preference click listeners directly and waiting for the fragment tagged PREFERENCES_SECOND_LEVEL
 * to change. The PIN, password and trusted-device flows are walked one dialog at a time: wait for
 * a newer dialog, check its message, type into its EditText fields in view-tree order and press
 * the positive button. Results are then checked on fragments and preferences, or against the
 * server by sending GVP requests through GVPClient and polling until a value or failure arrives.
 */
package com.melvero.mca.go.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.melvero.mca.go.ViewIds;
import com.melvero.mca.go.cache.UserManager;
import com.melvero.mca.go.common.config.GvpConfigManager;
import com.melvero.mca.go.common.widgets.preferences.agerating.AgeRatingAdapter;
import com.melvero.mca.go.navigation.pages.PageId;
import com.melvero.mca.go.preferences.activities.PayTVPreferenceActivity;
import com.melvero.mca.go.preferences.credentials.PasswordController;
import com.melvero.mca.go.preferences.fragments.AboutPreferenceFragment;
import com.melvero.mca.go.preferences.fragments.AgeRatingPreferenceFragment;
import com.melvero.mca.go.preferences.fragments.DevicesPreferenceFragment;
import com.melvero.mca.go.preferences.fragments.MainPreferenceFragment;
import com.melvero.mca.go.preferences.fragments.NotificationsPreferenceFragment;
import com.melvero.mca.go.preferences.fragments.PrivacyPolicyFragment;
import com.melvero.mca.go.preferences.fragments.QualityPreferenceFragment;
import com.melvero.mca.go.preferences.utils.QualityPreferences;
import com.melvero.mca.gvpclient.EpgTestSupport;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.config.Sso;
import com.melvero.mca.gvpclient.model.type.PinType;
import com.melvero.mca.gvpclient.request.GvpRequest;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.request.auth.UserPasswordLoginRequest;
import com.melvero.mca.gvpclient.request.user.CheckPinRequest;
import com.melvero.mca.gvpclient.request.user.GetUserRequest;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;
import com.melvero.mca.start.StartDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import pe.movistar.go.R;

/**
 * The settings screens from the launcher: after sign-in, the preferences activity, its root entries and
 * the screen each opens, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    /**
     * The app signed in before every test; tests use its current activity, its await helpers, its
     * application and its backend.
     */
    private StartDriver app;
    /**
     * Its fragment manager holds the root screen, tagged PREFERENCES, and the screen opened from
     * it, tagged PREFERENCES_SECOND_LEVEL.
     */
    private PayTVPreferenceActivity screen;

    @Before
    public void signIn() throws Exception {
        app = StartDriver.signedIn(null);
        // Starts settings the way the app would, from the activity in front; await then hands back
        // the running instance.
        app.current.startActivity(new Intent(app.current, PayTVPreferenceActivity.class));
        screen = app.await(PayTVPreferenceActivity.class);
    }

    @After
    public void stop() {
        // Runs after every test whether it passed or failed, so each test starts from its own
        // sign-in.
        app.stop();
    }

    private Fragment top() {
        // Every second-level screen shares this one tag, so this finds whichever one is shown now;
        // findFragmentByTag gives null when none is.
        return screen.getFragmentManager().findFragmentByTag(PageId.PREFERENCES_SECOND_LEVEL.name());
    }

    /** Taps the entry of the settings root (or of the screen shown) and returns the screen it opens. */
    @SuppressWarnings("unchecked")
    private <T extends Fragment> T open(String key) {
        // Kept so the wait below can tell when a different screen has replaced this one.
        Fragment before = top();
        // A nested entry, such as key_privacy_policy inside About, is tapped on the shown
        // second-level screen. When nothing is open, or the open screen is not a
        // PreferenceFragment, the root is used instead.
        PreferenceFragment from = before instanceof PreferenceFragment ? (PreferenceFragment) before
                : (PreferenceFragment) screen.getFragmentManager().findFragmentByTag(PageId.PREFERENCES.name());
        click(from, key);
        // The comparison is by identity, and the view must exist, because callers read the
        // screen's views right away.
        app.awaitCondition(d -> top() != null && top() != before && top().getView() != null);
        // The cast is unchecked: if the caller's declared type differs from the screen the key
        // opens, the assignment throws ClassCastException.
        return (T) top();
    }

    private void back() {
        Fragment before = top();
        screen.onBackPressed();
        // The wait ends on any change of the tagged fragment, including the tag no longer
        // resolving to any fragment.
        app.awaitCondition(d -> top() != before);
    }

    private static Dialog dialog() {
        // Robolectric still reports the latest dialog after it is dismissed, so a dismissed dialog
        // counts here as none.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Waits for a dialog other than the one given, showing the message. */
    private static AlertDialog awaitDialog(Dialog previous, int message) {
        // Passing the dialog just answered stops this from returning that same dialog before its
        // successor shows, so each flow step passes in what the previous step returned.
        EpgTestSupport.await(() -> dialog() != null && dialog() != previous);
        // This assumes every awaited dialog is an AlertDialog; any other Dialog would throw
        // ClassCastException.
        AlertDialog dialog = (AlertDialog) dialog();
        // A message of 0 skips the check, for the current-password prompt and the trusted-device
        // dialog.
        if (message != 0) {
            String shown = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
            // The expected text is resolved through the dialog's own context, so it is compared in
            // the same locale as the shown text.
            assertEquals(dialog.getContext().getString(message), shown);
        }
        return dialog;
    }

    /** Types into the dialog's fields (in order) and presses its positive button. */
    private static Dialog enter(AlertDialog dialog, String... texts) {
        List<EditText> fields = new ArrayList<>();
        // Fields are gathered depth-first, so texts[0] goes to the first EditText found. More
        // texts than fields throws IndexOutOfBoundsException; with fewer, the remaining fields
        // keep their text.
        collect(dialog.getWindow().getDecorView(), fields);
        for (int i = 0; i < texts.length; i++) {
            fields.get(i).setText(texts[i]);
        }
        // The click runs the dialog's own positive handler, which may show the next dialog. The
        // pressed dialog is returned so it can serve as previous.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return dialog;
    }

    private static void collect(View view, List<EditText> fields) {
        if (view instanceof EditText) {
            fields.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            // Children are visited in index order, giving a pre-order walk of the tree.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), fields);
            }
        }
    }

    private static void click(PreferenceFragment fragment, String key) {
        Preference preference = fragment.findPreference(key);
        // Invoking the listener skips the list row, so the preference needs no layout. An unknown
        // key, or a preference without a listener, throws NullPointerException.
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
    }

    /**
     * One field holds either the result or the exception, so a waiter only has to check for
     * non-null.
     */
    private static final class Result<T> extends GvpRequestListener<T> {
        Object value;

        @Override public void onSuccess(T result) { value = result; }
        @Override public void onFailure(NetworkRequestException e) { value = e; }
    }

    /**
     * Goes straight to GVPClient, bypassing the screens, to read what the server now holds; it
     * blocks until either callback has fired.
     */
    private static Object send(GvpRequest<?> request) {
        Result result = new Result();
        GVPClient.executeRequestWithListener(request, result);
        EpgTestSupport.await(() -> result.value != null);
        return result.value;
    }

    private static int pinCheck(PinType type, String pin) {
        Object result = send(new CheckPinRequest(GVPClient.getSession(), type, pin));
        // Gives 0 when the check succeeds and the failure's code otherwise; the tests below expect
        // 62 for a PIN the server refuses.
        return result instanceof NetworkRequestException ? ((NetworkRequestException) result).getCode() : 0;
    }

    private static int minimumAgeRating() {
        // The cast assumes success; a failed request yields a NetworkRequestException and throws
        // ClassCastException here.
        return ((User) send(new GetUserRequest(GVPClient.getSession()))).minimumAgeRating;
    }

    /** The rating the list shows as chosen (and the rows at or above it as locked). */
    private static String chosen(AgeRatingPreferenceFragment screen) {
        AgeRatingAdapter ratings = (AgeRatingAdapter) ((ListView) screen.getView().findViewById(R.id.age_rating_list)).getAdapter();
        // null means no rating is chosen yet, for example before the user's data has arrived.
        return ratings.selectedRating == null ? null : ratings.selectedRating.name;
    }

    @Test
    public void settingsRootListsTheEntriesAndEachOpensItsScreen() {
        // The root is found by its own tag; open keeps falling back to it while second-level
        // screens come and go.
        MainPreferenceFragment root = (MainPreferenceFragment) screen.getFragmentManager().findFragmentByTag(PageId.PREFERENCES.name());
        Preference ageRating = root.findPreference("key_age_rating");
        // The summary is filled in asynchronously, so the test waits before reading it. The
        // signed-in user starts at 18, giving "18+" followed by the blocked label.
        EpgTestSupport.await(() -> ageRating.getSummary() != null);
        assertEquals("18+ " + app.app.getString(R.string.pref_age_rating_blocked), ageRating.getSummary().toString());
        List<String> opened = new ArrayList<>();
        // Each key is opened and then backed out of, so every tap starts from the root. The
        // recorded class names show that, for example, key_interested_areas opens
        // NotificationsPreferenceFragment.
        for (String key : new String[]{"key_age_rating", "key_devices", "key_interested_areas", "key_audio_and_subtitles", "key_about", "key_player"}) {
            opened.add(open(key).getClass().getSimpleName());
            back();
        }
        assertEquals(java.util.Arrays.asList("AgeRatingPreferenceFragment", "DevicesPreferenceFragment", "NotificationsPreferenceFragment",
                "AudioSubtitlesPreferenceFragment", "AboutPreferenceFragment", "QualityPreferenceFragment"), opened);
    }

    @Test
    public void audioLanguageIsChosenAndKept() {
        open("key_audio_and_subtitles");
        // list measures and lays out the RecyclerView first; before a layout pass it has no view
        // holders, and findViewHolderForAdapterPosition returns null.
        RecyclerView audios = list(ViewIds.recycler_audios);
        assertEquals(3, audios.getAdapter().getItemCount());          // default, then es|spa and en|eng
        // Position 0, the default row, is checked before any choice is made.
        assertTrue(((RadioButton) audios.findViewHolderForAdapterPosition(0).itemView).isChecked());
        audios.findViewHolderForAdapterPosition(2).itemView.performClick();
        back();
        String chosen = AppPreferences.getLanguageOrder(screen).audio;
        // Either code passes, so this proves only that a language other than the default was
        // stored after leaving the screen.
        assertTrue(chosen, chosen.equals("spa") || chosen.equals("eng"));

        open("key_audio_and_subtitles");
        // The screen is built again, so a checked third row shows that the stored choice is read
        // back.
        assertTrue(((RadioButton) list(ViewIds.recycler_audios).findViewHolderForAdapterPosition(2).itemView).isChecked());
    }

    private RecyclerView list(int id) {
        RecyclerView list = screen.findViewById(id);
        // An exact 600 by 2000 box, so the measure does not depend on any parent.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 2000);
        return list;
    }

    @Test
    public void ageRatingIsSavedWithTheParentalPinAndAWrongPinIsRefused() {
        AgeRatingPreferenceFragment screen = open("key_age_rating");
        ListView list = screen.getView().findViewById(R.id.age_rating_list);
        // Waits until the list marks the user's current rating, 18, before touching any rows.
        EpgTestSupport.await(() -> "18".equals(chosen(screen)));
        assertEquals(5, list.getAdapter().getCount());

        // 12+ picked, saved with a wrong PIN: refused (62), asked again; then with the right one
        list.getAdapter().getView(2, null, list).findViewById(R.id.container_age_rating).performClick();
        // Saving asks for the parental PIN before anything is sent.
        screen.getView().findViewById(R.id.age_rating_save_button).performClick();
        // 0000 is refused, and the next dialog carries the check-PIN error and takes the PIN
        // again; 1234 is accepted.
        Dialog wrong = enter(awaitDialog(null, R.string.pref_parental_pin_message), "0000");
        enter(awaitDialog(wrong, R.string.pref_parental_pin_message_check_pin_error), "1234");
        // Polls the server, since the save is asynchronous; 12 comes from the third row, index 2.
        EpgTestSupport.await(() -> minimumAgeRating() == 12);

        // shown again on reopening
        back();
        // The cached user is cleared so the reopened screen cannot show the rating held in
        // UserManager.
        UserManager.clearUser();
        AgeRatingPreferenceFragment reopened = open("key_age_rating");
        EpgTestSupport.await(() -> "12".equals(chosen(reopened)));
    }

    @Test
    public void parentalPinIsCheckedThenChanged() {
        MainPreferenceFragment root = (MainPreferenceFragment) screen.getFragmentManager().findFragmentByTag(PageId.PREFERENCES.name());
        click(root, "key_parental_pin");
        // The current PIN is checked first: 9999 is refused, and the error dialog takes 1234.
        Dialog wrong = enter(awaitDialog(null, R.string.pref_parental_pin_message), "9999");
        Dialog current = enter(awaitDialog(wrong, R.string.pref_parental_pin_message_check_pin_error), "1234");
        Dialog first = enter(awaitDialog(current, R.string.pref_new_parental_pin_message), "5678");
        // A confirmation that differs from the new PIN brings up the match error, which asks for
        // the new PIN again.
        Dialog mismatch = enter(awaitDialog(first, R.string.pref_confirm_new_parental_pin_message), "5679");
        Dialog again = enter(awaitDialog(mismatch, R.string.pref_parental_pin_message_match_pin_error), "5678");
        // The final confirmation must equal 5678, the new PIN entered in the match-error dialog.
        enter(awaitDialog(again, R.string.pref_confirm_new_parental_pin_message), "5678");
        // Polled because the change reaches the server asynchronously; 0 means the server accepts
        // 5678.
        EpgTestSupport.await(() -> pinCheck(PinType.PARENTALCONTROL, "5678") == 0);
        // The old PIN is now refused with 62.
        assertEquals(62, pinCheck(PinType.PARENTALCONTROL, "1234"));
    }

    @Test
    public void purchasePinSwitchedOffIsEnabledAgainWithIt() {
        MainPreferenceFragment root = (MainPreferenceFragment) screen.getFragmentManager().findFragmentByTag(PageId.PREFERENCES.name());
        // Waits for the user so that updatePinStatus has a user to change.
        EpgTestSupport.await(() -> UserManager.user != null);
        // Marking the purchase PIN off locally makes the tap take the enable path: new PIN, then
        // confirmation, with no current-PIN check.
        UserManager.updatePinStatus(false, PinType.PURCHASECONTROL);
        click(root, "key_purchase_pin");
        Dialog first = enter(awaitDialog(null, R.string.pref_new_purchase_pin_message), "1234");
        enter(awaitDialog(first, R.string.pref_confirm_new_purchase_pin_message), "1234");
        // Succeeds once the enabled state has reached the user held by UserManager.
        EpgTestSupport.await(() -> UserManager.user.isEnabled(PinType.PURCHASECONTROL));
    }

    @Test
    public void passwordIsVerifiedThenChangedOrChangedOnTheSsoPage() {
        MainPreferenceFragment root = (MainPreferenceFragment) screen.getFragmentManager().findFragmentByTag(PageId.PREFERENCES.name());
        click(root, "key_password");
        // The current-password prompt's message is not checked; Demo1234 is the password used at
        // sign-in.
        Dialog current = enter(awaitDialog(null, 0), "Demo1234");
        AlertDialog next = awaitDialog(current, R.string.pref_new_password_message);
        // OK is on only while the confirmation equals a valid new password, also when the new one is edited after
        List<EditText> fields = new ArrayList<>();
        collect(next.getWindow().getDecorView(), fields);
        View ok = next.getButton(DialogInterface.BUTTON_POSITIVE);
        fields.get(0).setText("Newpass123");
        fields.get(1).setText("Newpass123");
        assertTrue(ok.isEnabled());
        // A new password too short to be valid turns OK off even though the confirmation is
        // unchanged.
        fields.get(0).setText("New");
        assertFalse(ok.isEnabled());
        fields.get(0).setText("Newpass123");
        assertTrue(ok.isEnabled());
        // A valid new password that no longer matches the confirmation also turns OK off.
        fields.get(0).setText("Newpass124");
        assertFalse(ok.isEnabled());
        enter(next, "Newpass123", "Newpass123");
        // The change is confirmed by signing in with the new password, retried until it no longer
        // fails.
        EpgTestSupport.await(() -> !(send(new UserPasswordLoginRequest(GVPClient.getConfiguration(), "demo@example.com", "Newpass123"))
                instanceof NetworkRequestException));

        // external authentication: the password is changed on the sign-in provider's page
        GvpConfiguration.getKeyValues().global.sso = new Sso();
        // With externalAuth on, the password entry shows the delegated-authentication message
        // instead of the prompts.
        GvpConfiguration.getKeyValues().global.sso.externalAuth = true;
        GvpConfiguration.getKeyValues().global.sso.externalAuthPasswordChangeUrl = "https://sso.example.com/password";
        click(root, "key_password");
        // next is passed as previous so that the dialog from the first flow cannot satisfy the
        // wait.
        awaitDialog(next, R.string.pref_password_delegated_authentication_message);
        // Resets the SSO setting so later tests do not take the external path.
        GvpConfiguration.getKeyValues().global.sso = null;
    }

    /** Replies in the password flow that come once its screen is gone (its activity collected) show nothing. */
    @Test
    public void passwordRepliesAfterTheScreenIsGoneShowNothing() throws Exception {
        // The controller is built with null for both arguments, which stands for one whose screen
        // is gone.
        PasswordController gone = new PasswordController(null, null);
        // The callback classes are not public, so they are looked up by name in the controller's
        // package and their constructors made accessible.
        String credentials = PasswordController.class.getPackage().getName();
        Constructor<?> fields = Class.forName(credentials + ".PasswordFieldsCallback").getDeclaredConstructor(PasswordController.class, GvpSession.class);
        Constructor<?> retry = Class.forName(credentials + ".PasswordRetryCallback").getDeclaredConstructor(PasswordController.class, GvpSession.class, String.class);
        fields.setAccessible(true);
        retry.setAccessible(true);
        ((GvpRequestListener<?>) fields.newInstance(gone, null)).onSuccess(null);
        ((GvpRequestListener<?>) fields.newInstance(gone, null)).onFailure(new NetworkRequestException("error", 1));
        ((GvpRequestListener<?>) retry.newInstance(gone, null, "Demo1234")).onFailure(new NetworkRequestException("error", 1));
        // None of the three replies showed a dialog.
        assertNull(dialog());
    }

    @Test
    public void trustedDevicesAreListedAddedWithTheChallengeAndRemoved() {
        DevicesPreferenceFragment screen = open("key_devices");
        PreferenceCategory devices = (PreferenceCategory) screen.findPreference("key_trusted_devices_category");
        // Two rows once loaded; the one at index 1 is this device, titled with the config's
        // encoded name.
        EpgTestSupport.await(() -> devices.getPreferenceCount() == 2);
        assertEquals(GvpConfigManager.getInstance().gvpConfig.getEncodedName(), devices.getPreference(1).getTitle().toString());

        // a code that no device shows is refused; the right one, with a name, adds the device
        click(screen, "key_new_trusted_device");
        // The wrong code is not refused at once: the name is asked for first, and only then does
        // the challenge error appear and take the code again.
        Dialog code = enter(awaitDialog(null, R.string.pref_challenge_message), "AAAAAAAAAA");
        Dialog name = enter(awaitDialog(code, R.string.pref_friendlyname_message), "Bedroom TV");
        // TV7K2M9Q4X is the code this test expects to be accepted.
        Dialog again = enter(awaitDialog(name, R.string.pref_challenge_error), "TV7K2M9Q4X");
        enter(awaitDialog(again, R.string.pref_friendlyname_message), "Bedroom TV");
        // The new device becomes the third row, at index 2.
        EpgTestSupport.await(() -> devices.getPreferenceCount() == 3);
        Preference added = devices.getPreference(2);
        assertEquals("Bedroom TV", added.getTitle().toString());

        // removed from its dialog
        added.getOnPreferenceClickListener().onPreferenceClick(added);
        // The device's dialog has an unchecked message, and its trusted_device_button removes the
        // device.
        awaitDialog(again, 0).findViewById(R.id.trusted_device_button).performClick();
        EpgTestSupport.await(() -> devices.getPreferenceCount() == 2);
        // Only the current device is left, again at index 1.
        assertEquals(GvpConfigManager.getInstance().gvpConfig.getEncodedName(), devices.getPreference(1).getTitle().toString());
    }

    @Test
    public void interestsAreSavedAndTheNotificationRowOpensTheSystemSettings() {
        NotificationsPreferenceFragment screen = open("key_interested_areas");
        // Preference indexes 1, 2 and 5 are read below, so the test waits for all six rows.
        EpgTestSupport.await(() -> screen.getPreferenceScreen().getPreferenceCount() == 6);
        CheckBoxPreference sports = (CheckBoxPreference) screen.getPreferenceScreen().getPreference(1);
        CheckBoxPreference movies = (CheckBoxPreference) screen.getPreferenceScreen().getPreference(2);
        assertTrue(sports.isChecked());
        assertFalse(movies.isChecked());
        ListView list = screen.getView().findViewById(android.R.id.list);
        // List position 2 is the movies row, the same as its preference index.
        list.performItemClick(null, 2, 0);
        assertTrue(movies.isChecked());
        // The submit row's view is built with getView so its button can be clicked directly.
        View submit = screen.getPreferenceScreen().getPreference(5).getView(null, list).findViewById(R.id.pref_button);
        submit.performClick();
        back();
        NotificationsPreferenceFragment reopened = open("key_interested_areas");
        // Reopening after submit shows movies still checked, which proves the choice was saved.
        EpgTestSupport.await(() -> reopened.getPreferenceScreen().getPreferenceCount() == 6
                && ((CheckBoxPreference) reopened.getPreferenceScreen().getPreference(2)).isChecked());

        click(reopened, "key_notifications");
        // this.screen is the activity, not the local fragment; Robolectric records the started
        // intent instead of launching it.
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", shadowOf(this.screen).getNextStartedActivity().getAction());
    }

    @Test
    public void aboutPrivacyAndQuality() {
        AboutPreferenceFragment about = open("key_about");
        assertEquals(GvpConfigManager.getInstance().gvpConfig.deviceId, about.findPreference("key_device_id").getSummary());
        Preference user = about.findPreference("key_user");
        // The user summary is filled in asynchronously, hence the wait.
        EpgTestSupport.await(() -> "demo@example.com".equals(String.valueOf(user.getSummary())));
        // Privacy is nested under About, so open taps it on the About screen.
        WebView page = ((PrivacyPolicyFragment) open("key_privacy_policy")).getView().findViewById(R.id.webview);
        assertEquals(app.backend.getBaseUrl() + "/privacy", shadowOf(page).getLastLoadedUrl());

        // Two backs leave the privacy page and then About, returning to the root before Player is
        // opened.
        back();
        back();
        QualityPreferenceFragment quality = open("key_player");
        // The defaults: the alert is shown and quality is not limited.
        assertTrue(QualityPreferences.isShowAlert(app.app));
        assertFalse(QualityPreferences.isLimitQuality(app.app));
        ((CheckBoxPreference) quality.findPreference("key_limit_quality")).setChecked(true);
        ((CheckBoxPreference) quality.findPreference("key_quality_show_alert")).setChecked(false);
        // Setting the checkboxes writes through to QualityPreferences right away, with no save
        // step.
        assertTrue(QualityPreferences.isLimitQuality(app.app));
        assertFalse(QualityPreferences.isShowAlert(app.app));
    }
}
