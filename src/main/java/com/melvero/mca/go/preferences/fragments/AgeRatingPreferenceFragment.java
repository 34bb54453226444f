/*
 * Lets the user pick a minimum age rating and carries the change through a parental pin.
 * onCreateView fills a list with the sorted ratings from GvpConfigManager, keeps the save button
 * disabled and then asks UserManager for the current user; each rating tap shows its summary and
 * enables saving. The static helpers each start one step of the save flow and hand the result to a
 * callback object built with the fragment: signing in, asking for a new pin, confirming it, asking
 * for the current pin, enabling or checking the pin on the server, and sending
 * SetMinimumAgeRatingRequest.
 */
package com.melvero.mca.go.preferences.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.melvero.mca.go.common.config.GvpConfigManager;
import com.melvero.mca.go.common.widgets.preferences.PinDialogPreference;
import com.melvero.mca.go.common.widgets.preferences.agerating.AgeRatingAdapter;
import com.melvero.mca.go.common.widgets.preferences.agerating.AgeRatingSelectionListener;
import com.melvero.mca.go.cache.UserManager;
import com.melvero.mca.go.utils.StringFormatter;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.registration.SetMinimumAgeRatingRequest;
import com.melvero.mca.gvpclient.request.user.CheckPinRequest;
import com.melvero.mca.gvpclient.request.user.EnablePinRequest;
import com.melvero.mca.gvpclient.model.AgeRating;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.type.PinType;

import java.util.List;

import pe.movistar.go.R;

public class AgeRatingPreferenceFragment extends BasePreferenceFragment implements AgeRatingSelectionListener {

    /**
     * Logging tag.
     */
    static final String TAG = AgeRatingPreferenceFragment.class.getSimpleName();

    /**
     * The age ratings adapter.
     */
    AgeRatingAdapter adapter;

    /**
     * The save button (to be enabled/disabled).
     */
    Button saveButton;

    /**
     * The summary view.
     */
    private TextView summaryView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_age_rating_preference, container, false);

        // Age ratings
        GvpConfigManager.getInstance();
        // The adapter shows ratings in the order returned by getSortedAgeRatings and reports taps
        // back through onRatingSelected on this fragment.
        List<AgeRating> items = GvpConfigManager.getSortedAgeRatings();
        adapter = new AgeRatingAdapter(getActivity(), items, this);
        ((ListView) rootView.findViewById(R.id.age_rating_list)).setAdapter(adapter);

        // Save button
        saveButton = (Button) rootView.findViewById(R.id.age_rating_save_button);
        // Stays disabled until onRatingSelected runs, so nothing can be saved before the user
        // picks a rating.
        saveButton.setEnabled(false);
        // The cast requires the button text to be a plain String; styled text from the layout
        // would throw ClassCastException.
        String textuc = (String) saveButton.getText();
        saveButton.setText(textuc.toUpperCase());

        // Summary
        summaryView = (TextView) rootView.findViewById(R.id.age_rating_summary);

        // Once everything is initialized, request the current user.
        loadRatings();

        return rootView;
    }

    /**
     * Requests the current user to show its age rating.
     */
    public final void loadRatings() {
        // The user arrives through AgeRatingUserCallback, which holds this fragment; summaryView
        // and saveButton must already be set, as onCreateView ensures before calling this.
        UserManager.getInstance(getActivity()).getUser(new AgeRatingUserCallback(this));
    }


    /// Listener methods

    @Override
    public final void onRatingSelected(AgeRating rating) {
        showRatingSummary(rating);
        // Any selection enables saving, including picking the rating that is already active.
        saveButton.setEnabled(true);
    }


    /// Own methods

    /**
     * Shows the age rating text summary for an age rating.
     * @param rating The age rating.
     */
    final void showRatingSummary(AgeRating rating) {
        // A null rating leaves the previous summary in place.
        if (rating == null) {
            return;
        }
        // Age 0 shows a fixed minimum-rating text; any other age passes the rating's title to
        // StringFormatter with the summary template.
        if (rating.age == 0) {
            summaryView.setText(R.string.pref_minimum_age_rating);
        }
        else {
            summaryView.setText(StringFormatter.format(
                    getActivity().getResources().getString(R.string.pref_age_rating_summary_text), rating.title));
        }
    }

    /**
     * Obtains a session for the given user.
     */
    static void signInForUser(AgeRatingPreferenceFragment fragment, User user) {
        // AgeRatingLoadCallback receives the user as well, so the later steps have both the
        // session and the user.
        GVPClient.signInTrustedDevice(fragment.getActivity(), new AgeRatingLoadCallback(fragment, user));
    }

    /**
     * Shows the dialog to enter a new parental pin.
     */
    static void showNewParentalPinDialog(AgeRatingPreferenceFragment fragment, GvpSession session, AgeRating rating, int messageResId) {
        // A fresh PinDialogPreference is built per call and attached to this fragment's
        // PreferenceManager, not added to the screen.
        PinDialogPreference pinDialog = new PinDialogPreference(fragment.getActivity());
        pinDialog.setPreferenceManager(fragment.getPreferenceManager());
        pinDialog.setTitle(R.string.pref_parental_pin);
        pinDialog.resolveMessage(messageResId);
        pinDialog.hintResId = R.string.pref_new_parental_pin_hint;
        // The entered new pin goes to PinEntryCallback with the session and rating, which travel
        // on through the rest of the flow.
        pinDialog.setCallback(new PinEntryCallback(fragment, session, rating));
        pinDialog.configureDialog(false);
    }

    /**
     * Shows the dialog to enter the current parental pin.
     */
    static void showParentalPinDialog(AgeRatingPreferenceFragment fragment, GvpSession session, AgeRating rating, int messageResId) {
        PinDialogPreference pinDialog = new PinDialogPreference(fragment.getActivity());
        pinDialog.setPreferenceManager(fragment.getPreferenceManager());
        pinDialog.setTitle(R.string.pref_parental_pin);
        pinDialog.resolveMessage(messageResId);
        pinDialog.hintResId = R.string.pref_parental_pin_hint;
        // Unlike the new-pin dialog, this one uses the current-pin hint and reports to
        // PinConfirmCallback.
        pinDialog.setCallback(new PinConfirmCallback(fragment, session, rating));
        pinDialog.configureDialog(false);
    }

    /**
     * Shows the dialog to confirm a new parental pin.
     */
    static void showConfirmParentalPinDialog(AgeRatingPreferenceFragment fragment, GvpSession session, AgeRating rating, String pin) {
        PinDialogPreference pinDialog = new PinDialogPreference(fragment.getActivity());
        pinDialog.setPreferenceManager(fragment.getPreferenceManager());
        pinDialog.setTitle(R.string.pref_parental_pin);
        // The message is fixed here, and PinMatchCallback also receives the first pin entry.
        pinDialog.resolveMessage(R.string.pref_confirm_new_parental_pin_message);
        pinDialog.hintResId = R.string.pref_confirm_new_parental_pin_hint;
        pinDialog.setCallback(new PinMatchCallback(fragment, pin, session, rating));
        pinDialog.configureDialog(false);
    }

    /**
     * Sends the pin as the parental-control pin; EnableParentalPinSubscriber keeps session, rating
     * and pin for the following step.
     */
    static void setParentalPin(AgeRatingPreferenceFragment fragment, GvpSession session, AgeRating rating, String pin) {
        GVPClient.executeRequestWithListener(new EnablePinRequest(session, PinType.PARENTALCONTROL, pin),
                new EnableParentalPinSubscriber(fragment, session, rating, pin));
    }

    /**
     * Checks the entered pin as the parental-control pin; PinCheckSubscriber gets the same values
     * to continue.
     */
    static void checkParentalPin(AgeRatingPreferenceFragment fragment, GvpSession session, AgeRating rating, String pin) {
        GVPClient.executeRequestWithListener(new CheckPinRequest(session, PinType.PARENTALCONTROL, pin),
                new PinCheckSubscriber(fragment, session, rating, pin));
    }

    /**
     * Sends rating.age with the pin; the subscriber receives only the fragment and the rating, not
     * the session.
     */
    static void updateAgeRating(AgeRatingPreferenceFragment fragment, GvpSession session, AgeRating rating, String pin) {
        GVPClient.executeRequestWithListener(new SetMinimumAgeRatingRequest(session, rating.age, pin), new SetMinimumAgeRatingSubscriber(fragment, rating));
    }

}
