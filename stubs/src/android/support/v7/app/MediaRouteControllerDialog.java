package android.support.v7.app;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

/*
 * Stand-in for the support media router's MediaRouteControllerDialog (mediarouter-v7, not served here):
 * an alert dialog whose body is the media control view a subclass makes. The volume control is only a
 * flag here (no route volume in the stand-in media router).
 */

public class MediaRouteControllerDialog extends AlertDialog {
    private boolean volumeControlEnabled = true;

    public MediaRouteControllerDialog(Context context) {
        super(context);
    }

    /** The view shown for the route's media; none by default. */
    public View onCreateMediaControlView(Bundle savedInstanceState) {
        return null;
    }

    public void setVolumeControlEnabled(boolean enabled) {
        volumeControlEnabled = enabled;
    }

    public boolean isVolumeControlEnabled() {
        return volumeControlEnabled;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        View mediaControlView = onCreateMediaControlView(savedInstanceState);
        if (mediaControlView != null) {
            setView(mediaControlView);
        }
        super.onCreate(savedInstanceState);
    }
}
