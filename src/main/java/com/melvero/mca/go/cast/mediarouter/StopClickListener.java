/*
 * Handles the stop button: it tracks the stop event, stops remote playback when a CastManager is
 * present, posts a close event and cancels the dialog.
 */
package com.melvero.mca.go.cast.mediarouter;

import android.view.View;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.eventbus.dispatchers.EventPoster;

final class StopClickListener implements View.OnClickListener {
    final CastControllerDialog dialog;

    StopClickListener( CastControllerDialog dialog )
    {
        this.dialog = dialog;
    }

    @Override
    public final void onClick( View v )
    {
        String tag = CastControllerDialog.TAG;
        AnalyticsTracker.trackSimpleEvent(dialog.getContext(), AnalyticsEvent2.BROWSE_CHROMECAST_POPUP_STOP );

        if (dialog.castManager != null) {
            dialog.castManager.stop2();
        }

        // Posted even when castManager is null, so listeners are told to close either way.
        EventPoster.postCloseEvent();

        dialog.cancel();
    }
}
