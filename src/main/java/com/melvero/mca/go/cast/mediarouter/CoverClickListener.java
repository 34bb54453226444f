/*
 * Handles clicks on the dialog's cover image to open the cast content on the device. An UNKNOWN
 * movie type is treated as a live channel: it is posted straight away as a media event and the
 * dialog is dismissed. Any other type signs in through GVPClient and then runs VoDSessionCallback
 * and VoDRequestCallback, which fetch the movie and dismiss the dialog.
 */
package com.melvero.mca.go.cast.mediarouter;

import android.view.View;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.eventbus.dispatchers.MediaEventPoster;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.model.type.MovieType;

final class CoverClickListener implements View.OnClickListener {
    final CastControllerDialog dialog;
    final MovieType movieType;
    final long contentId;

    CoverClickListener( CastControllerDialog dialog, long contentId, MovieType movieType )
    {
        this.dialog = dialog;
        this.contentId = contentId;
        this.movieType = movieType;
    }

    @Override
    public final void onClick( View view )
    {
        String tag = CastControllerDialog.TAG;
        String msg;
        if (movieType == MovieType.UNKNOWN) {
            msg = "[showLivePlayer] channelId[" + contentId + "]";

            MediaEventPoster.postMediaEvent(contentId, AnalyticsTracker.NULL_VALUE,
                    AnalyticsTracker.NULL_VALUE, AnalyticsEvent2.UNKNOWN);
            dialog.dismiss();
        } else {
            // The trailer flag comes from the current cast media's custom data, defaulting to
            // false, and ends up choosing TRAILER or MOVIE in VoDRequestCallback.
            boolean isTrailer = dialog.castManager.getCurrentMedia().getCustomData().optBoolean("isTrailer", false);

            msg = "[showVoDPlayer] contentId[" + contentId + "]";

            GVPClient.signInTrustedDevice( dialog.getOwnerActivity(), new VoDSessionCallback(dialog, contentId, isTrailer));
        }
    }
}
