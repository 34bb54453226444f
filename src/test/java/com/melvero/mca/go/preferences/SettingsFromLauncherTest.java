package com.melvero.mca.go.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;

import com.melvero.mca.go.ViewIds;
import com.melvero.mca.go.home.activities.HomeActivity;
import com.melvero.mca.go.login.activities.LoginActivity;
import com.melvero.mca.go.navigation.pages.PageId;
import com.melvero.mca.go.preferences.activities.PayTVPreferenceActivity;
import com.melvero.mca.go.preferences.fragments.AudioSubtitlesPreferenceFragment;
import com.melvero.mca.start.StartDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * From the launcher: after sign-in, the drawer's Preferences opens the settings root; its audio and
 * subtitles entry opens the two language lists; a language chosen is kept for the player and shows
 * again when the screen is reopened.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsFromLauncherTest {
    private StartDriver app;

    @Before
    public void signIn() throws Exception {
        app = StartDriver.withBackend(null).launch();
        app.await(LoginActivity.class);
        app.signIn("demo@example.com", "Demo1234");
        app.await(HomeActivity.class);
    }

    @After
    public void stop() {
        app.stop();
    }

    private PayTVPreferenceActivity openSettings() {
        app.current.startActivity(new Intent(app.current, PayTVPreferenceActivity.class));
        return app.await(PayTVPreferenceActivity.class);
    }

    private static RecyclerView list(PayTVPreferenceActivity screen, int id) {
        RecyclerView list = screen.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 2000);
        return list;
    }

    private AudioSubtitlesPreferenceFragment openLanguages(PayTVPreferenceActivity screen) {
        PreferenceFragment root = (PreferenceFragment) screen.getFragmentManager().findFragmentByTag(PageId.PREFERENCES.name());
        Preference entry = root.findPreference("key_audio_and_subtitles");
        entry.getOnPreferenceClickListener().onPreferenceClick(entry);
        Fragment top = screen.getFragmentManager().findFragmentByTag(PageId.PREFERENCES_SECOND_LEVEL.name());
        return (AudioSubtitlesPreferenceFragment) top;
    }

    @Test
    public void audioLanguageIsChosenAndKept() {
        PayTVPreferenceActivity screen = openSettings();
        openLanguages(screen);
        RecyclerView audios = list(screen, ViewIds.recycler_audios);
        assertEquals(3, audios.getAdapter().getItemCount());          // default, then es|spa and en|eng
        assertTrue(((RadioButton) audios.findViewHolderForAdapterPosition(0).itemView).isChecked());
        audios.findViewHolderForAdapterPosition(2).itemView.performClick();
        screen.onBackPressed();
        String chosen = AppPreferences.getLanguageOrder(screen).audio;
        assertTrue(chosen, chosen.equals("spa") || chosen.equals("eng"));

        openLanguages(screen);
        RecyclerView reopened = list(screen, ViewIds.recycler_audios);
        assertTrue(((RadioButton) reopened.findViewHolderForAdapterPosition(2).itemView).isChecked());
    }
}
