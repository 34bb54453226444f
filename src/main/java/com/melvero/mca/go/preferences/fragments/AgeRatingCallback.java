/*
 * User-load callback for the age-rating preference: it turns the user's parental-control state
 * into one rating age, finds the configured rating with that age, and shows it as the preference
 * summary.
 */
package com.melvero.mca.go.preferences.fragments;

import android.preference.Preference;

import com.melvero.mca.go.common.config.GvpConfigManager;
import com.melvero.mca.go.cache.listener.UserCallback;
import com.melvero.mca.gvpclient.model.AgeRating;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.type.PinType;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.util.Iterator;
import java.util.List;

import pe.movistar.go.R;

/**
 * Sets a preference summary from the age rating that applies to the loaded user, then calls
 * clearAgeRatingListener on the fragment.
 */
final class AgeRatingCallback
        implements UserCallback {

    final MainPreferenceFragment fragment;

    final Preference preference;

    /**
     * Text placed after the rating title, separated by a single space.
     */
    final String summarySuffix;

    AgeRatingCallback(MainPreferenceFragment paramMainPreferenceFragment, Preference paramPreference, String paramString) {
        this.fragment = paramMainPreferenceFragment;
        this.preference = paramPreference;
        this.summarySuffix = paramString;
    }

    @Override
    public final void onError(NetworkRequestException paramNetworkRequestException) {
        // On a failed user load the summary stays as it was, but clearAgeRatingListener still runs, as on
        // success.
        MainPreferenceFragment.clearAgeRatingListener(this.fragment);
    }

    @Override
    public final void onUserLoaded(User paramUser) {
        if (paramUser != null) {
            GvpConfigManager.getInstance();
            List localList = GvpConfigManager.getSortedAgeRatings();
            int i;
            // The user's own minimum rating is used only when the parental-control PIN is enabled
            // and past first use; otherwise the last entry of the sorted ratings list is used.
            if ((!paramUser.isFirstUse(PinType.PARENTALCONTROL)) && (paramUser.isEnabled(PinType.PARENTALCONTROL))) {
                i = paramUser.minimumAgeRating;
            } else {
                // Example: with parental control off and a last list entry of age 18, i becomes 18
                // and that entry's title goes into the summary.
                i = ((AgeRating) localList.get(-1 + localList.size())).age;
            }
            Iterator localIterator = localList.iterator();
            while (localIterator.hasNext()) {
                AgeRating localAgeRating = (AgeRating) localIterator.next();
                // Every rating whose age matches is applied in turn, so if two ratings share an
                // age the later one's summary is the one left showing.
                if (localAgeRating.age != i) {
                    continue;
                }
                // A rating of age 0 shows the fixed resource text instead of its title and suffix.
                if (localAgeRating.age == 0) {
                    this.preference.setSummary(R.string.pref_minimum_age_rating);
                } else {
                    String str = localAgeRating.title + " " + this.summarySuffix;
                    this.preference.setSummary(str);
                }
            }
        }
        // Reached whether the user is null or not, so clearAgeRatingListener runs after every
        // successful load.
        MainPreferenceFragment.clearAgeRatingListener(this.fragment);
    }
}
