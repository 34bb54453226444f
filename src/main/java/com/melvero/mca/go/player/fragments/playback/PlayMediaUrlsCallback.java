/*
 * Receives the GVP session needed to play a list of videos. On success it reorders the fragment's
 * subtitles by the session's language order, collects each video's id and passes the session and
 * ids to playMediaUrls. On error it reports PLAYER_ERROR_GVP with a "Play: " message and forwards
 * the exception to the host activity.
 */
package com.melvero.mca.go.player.fragments.playback;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.player.support.TrackUtils;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.model.interfaces.Video;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.util.ArrayList;
import java.util.List;

/**
 * Callback para la sesión
 */
final class PlayMediaUrlsCallback implements SessionListener {

    final VodPlayerFragment fragment;
    /**
     * Untyped list; each element must be a Video or the cast in onSessionReady throws.
     */
    final List videos;

    /**
     * Constructor
     */
    PlayMediaUrlsCallback(VodPlayerFragment fragment, List videos) {
        this.fragment = fragment;
        this.videos = videos;
    }

    /**
     * Ocurrió un error durante el play
     */
    @Override
    public final void onSessionError(NetworkRequestException networkException) {
        fragment.reportPlayError(AnalyticsEvent2.PLAYER_ERROR_GVP, networkException.getCode(),
                "Play: " + networkException.getMessage());
        // The host activity is cast to SessionListener, so it must implement that interface; the
        // null check covers a detached fragment.
        if (fragment.getActivity() != null) {
            ((SessionListener) fragment.getActivity()).onSessionError(networkException);
        }
    }

    /**
     * Se obtuvo la sesión del cliente
     */
    @Override
    public final void onSessionReady(GvpSession gvpSession) {
        // The language order is stored first because the subtitle sort on the next line reads it
        // back from trackSelection.
        fragment.trackSelection.ordinationLanguageOrder = TrackUtils.getLanguageOrder(gvpSession);
        fragment.trackSelection.subtitles = TrackUtils.orderSubtitles(fragment.trackSelection.subtitles,
                fragment.trackSelection.ordinationLanguageOrder);

        // Ids keep the order of the videos list; an empty list still reaches playMediaUrls as an
        // empty id list.
        List mediaIds = new ArrayList();
        for (Object videoModel : videos) {
            mediaIds.add(((Video) videoModel).getId());
        }

        fragment.playMediaUrls(gvpSession, mediaIds);
    }
}
