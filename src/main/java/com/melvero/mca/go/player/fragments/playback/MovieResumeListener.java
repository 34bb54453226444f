/*
 * Decides where VOD playback starts from the result of the resume-data request. A positive saved
 * time resumes at that point. Null data, a time of zero or less, or a failed request all start
 * from the beginning.
 */
package com.melvero.mca.go.player.fragments.playback;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.model.ResumeData;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

/**
 * Callback para la obtención de los datos de resume de la vod
 */
final class MovieResumeListener extends GvpRequestListener {

    final VodPlayerFragment fragment;
    /**
     * Prefixes the tracked failure message, so a label "Resume" and a message "timeout" give
     * "Resume: timeout".
     */
    final String label;

    /**
     * Constructor
     */
    MovieResumeListener(VodPlayerFragment fragment, String label) {
        super();
        this.fragment = fragment;
        this.label = label;
    }

    @Override
    public final void onSuccess(Object data) {
        ResumeData resumeData = (ResumeData) data;

        // A time of 0 counts as no resume point, the same as null data.
        if (resumeData != null && resumeData.time > 0) {
            fragment.onResumeDataReceived(resumeData);
        } else {
            fragment.startFromBeginning();
        }
    }

    @Override
    public final void onFailure(NetworkRequestException networkException) {
        int ruleError = networkException.getCode();
        // The error is tracked before falling back, so a failed request still lets playback start.
        fragment.trackEventWithCode(AnalyticsEvent2.PLAYER_ERROR_GVP, ruleError, label + ": " + networkException.getMessage());
        fragment.startFromBeginning();
    }
}
