/*
 * Toggles remote playback from the play button. When CastManager reports paused, it tracks a
 * resume event, calls play2 and shows the pause icon; otherwise it tracks a pause event, calls
 * pause2 and shows the play icon.
 */
package com.melvero.mca.go.cast.mediarouter;

import android.view.View;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.analytics.AnalyticsTracker;

final class PlayPauseClickListener implements View.OnClickListener {
    final CastControllerDialog dialog;

    PlayPauseClickListener( CastControllerDialog dialog )
    {
        this.dialog = dialog;
    }

    @Override
    public final void onClick( View v )
    {
        if (dialog.castManager.isPaused()) {
            String tag = CastControllerDialog.TAG;
            AnalyticsTracker.trackSimpleEvent(dialog.getContext(), AnalyticsEvent2.BROWSE_CHROMECAST_POPUP_RESUME );
            dialog.castManager.play2();
            // The icon changes at once instead of waiting for the cast event, which later sets it
            // again through updateControls.
            dialog.updatePlayButton(true);
        } else {
            String tag = CastControllerDialog.TAG;
            AnalyticsTracker.trackSimpleEvent(dialog.getContext(), AnalyticsEvent2.BROWSE_CHROMECAST_POPUP_PAUSE );
            dialog.castManager.pause2();
            dialog.updatePlayButton(false);
        }
    }
}
