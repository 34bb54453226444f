/*
 * Builds the top-level settings menu from XML: onCreate titles each category and entry and
 * attaches one click listener per entry, each built with this fragment. The age rating entry also
 * reflects the current user: registerAgeRatingListener creates an AgeRatingCallback with that
 * preference and the blocked-title text and hands it to UserManager. The ageRatingListener field
 * is a guard shared by onResume and refresh, so a new callback is created only while the field is
 * null; clearAgeRatingListener resets it so the next onResume or refresh asks again.
 */
package com.melvero.mca.go.preferences.fragments;

import android.os.Bundle;
import android.preference.Preference;

import com.melvero.mca.go.cache.UserManager;
import com.melvero.mca.go.cache.listener.UserCallback;
import com.melvero.mca.go.preferences.activities.PreferenceMenuListener;

import pe.movistar.go.R;

public class MainPreferenceFragment extends BasePreferenceFragment implements MainFragmentListener {

    /**
     * Logging tag.
     */
    private static final String TAG = MainPreferenceFragment.class.getSimpleName();

    /**
     * The activity creating this fragment.
     */
    PreferenceMenuListener activity;

    /**
     * The callback for the age rating preference.
     */
    UserCallback ageRatingListener;


    //// Activity

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCreate runs before this, so the listeners built there see this field as null until
        // now; the cast throws ClassCastException if the host does not implement
        // PreferenceMenuListener.
        activity = (PreferenceMenuListener) getActivity();
    }

    ///// Fragment

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each findPreference below assumes its key exists in this XML; a missing key returns null
        // and the following setTitle throws NullPointerException.
        addPreferencesFromResource(R.xml.preferences);

        // ---------------------------
        // Parental control category
        // ---------------------------
        Preference parentalCategory = findPreference("key_parental_control_category");
        parentalCategory.setTitle(R.string.pref_category_parental_control);
        // Age rating
        Preference ageRating = findPreference("key_age_rating");
        ageRating.setTitle(R.string.pref_age_rating);
        ageRating.setOnPreferenceClickListener(new AgeRatingMenuClickListener(this));

        // ---------------------------
        // Parental pin
        Preference parentalPin = findPreference("key_parental_pin");
        parentalPin.setTitle(R.string.pref_parental_pin);
        parentalPin.setOnPreferenceClickListener(new ProfileLoadClickListener(this));

        // ---------------------------
        // Purchase pin category
        // ---------------------------
        Preference purchaseCategory = findPreference("key_purchase_pin_category");
        purchaseCategory.setTitle(R.string.pref_category_purchase_pin);
        // Purchase pin
        Preference purchasePin = findPreference("key_purchase_pin");
        purchasePin.setTitle(R.string.pref_purchase_pin);
        purchasePin.setOnPreferenceClickListener(new ProfileAddClickListener(this));

        // ---------------------------
        // Password category
        // ---------------------------
        Preference passwordCategory = findPreference("key_password_category");
        passwordCategory.setTitle(R.string.pref_category_password);
        // Password
        Preference password = findPreference("key_password");
        password.setTitle(R.string.pref_password);
        password.setOnPreferenceClickListener(new PasswordClickListener(this));

        // ---------------------------
        // Devices category
        // ---------------------------
        Preference devicesCategory = findPreference("key_devices_category");
        devicesCategory.setTitle(R.string.pref_category_devices);
        // Devices
        Preference devices = findPreference("key_devices");
        devices.setTitle(R.string.pref_devices);
        devices.setOnPreferenceClickListener(new DevicesMenuClickListener(this));

        // ---------------------------
        // Interested areas category
        // ---------------------------
        Preference interestedCategory = findPreference("key_interested_areas_category");
        interestedCategory.setTitle(R.string.pref_category_interested_areas);
        // Interested areas
        Preference interested = findPreference("key_interested_areas");
        interested.setTitle(R.string.pref_interested_areas);
        interested.setOnPreferenceClickListener(new InterestedAreasMenuClickListener(this));

        // ---------------------------
        // Audio and subtitles category
        // ---------------------------
        Preference languageCategory = findPreference("key_audio_and_subtitles_category");
        languageCategory.setTitle(R.string.pref_category_audio_and_subtitles);
        // Audio and subtitles
        Preference language = findPreference("key_audio_and_subtitles");
        language.setTitle(R.string.pref_audio_and_subtitles);
        language.setOnPreferenceClickListener(new AudioSubtitlesMenuClickListener(this));

        // ---------------------------
        // About category
        // ---------------------------
        Preference aboutCategory = findPreference("key_about_category");
        aboutCategory.setTitle(R.string.pref_category_about);
        // About
        Preference about = findPreference("key_about");
        about.setTitle(R.string.pref_about);
        about.setOnPreferenceClickListener(new AboutMenuClickListener(this));

        // ---------------------------
        // Player category
        // ---------------------------
        Preference playerQuality = findPreference("key_player_category");
        playerQuality.setTitle(R.string.pref_category_player);
        // Quality
        Preference playerPreference = findPreference("key_player");
        playerPreference.setTitle(R.string.pref_quality);
        playerPreference.setOnPreferenceClickListener(new QualityMenuClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Update the age rating information
        if (ageRatingListener == null) {
            // While the field holds a callback, returning to the screen starts no new user
            // request.
            registerAgeRatingListener();
        }
    }


    /// MainFragmentListener interface

    @Override
    public final void refresh() {
        // Same guard as onResume, so a refresh before the field is cleared does nothing.
        if (ageRatingListener == null) {
            registerAgeRatingListener();
        }
    }


    /// Listeners

    /**
     * Registers the listener to the age rating preference updates.
     */
    private void registerAgeRatingListener() {
        Preference ageRating = findPreference("key_age_rating");
        // The blocked title is resolved here while the fragment is attached and given to the
        // callback as text.
        String blockedTitle = getString(R.string.pref_age_rating_blocked);
        // The field is assigned before getUser, so if the callback clears it during a synchronous
        // answer, that clear is not overwritten.
        ageRatingListener = new AgeRatingCallback(this, ageRating, blockedTitle);
        UserManager.getInstance(getActivity()).getUser(ageRatingListener);
    }

    /**
     * Forgets the age rating callback so that a later refresh registers a new one.
     */
    static void clearAgeRatingListener(MainPreferenceFragment fragment) {
        // Only forgets the callback; a request already sent still completes.
        fragment.ageRatingListener = null;
    }

}
