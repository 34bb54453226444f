package android.support.v7.app;

import android.content.Context;
import android.support.v4.view.ActionProvider;
import android.view.View;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastState;

/*
 * Stand-in for the support media router's MediaRouteActionProvider (mediarouter-v7, not served here):
 * puts a MediaRouteButton in the action bar for the menu item that declares it. The item shows (when the app
 * makes it visible) once a Cast device is there.
 */

public class MediaRouteActionProvider extends ActionProvider {
    private MediaRouteDialogFactory dialogFactory = MediaRouteDialogFactory.getDefault();
    private MediaRouteButton button;

    public MediaRouteActionProvider(Context context) {
        super(context);
    }

    public MediaRouteDialogFactory getDialogFactory() {
        return dialogFactory;
    }

    public void setDialogFactory(MediaRouteDialogFactory factory) {
        if (factory == null) {
            throw new IllegalArgumentException("factory must not be null");
        }
        dialogFactory = factory;
        if (button != null) {
            button.setDialogFactory(factory);
        }
    }

    public MediaRouteButton getMediaRouteButton() {
        return button;
    }

    @Override
    public View onCreateActionView() {
        button = new MediaRouteButton(getContext());
        button.setDialogFactory(dialogFactory);
        return button;
    }

    @Override
    public boolean overridesItemVisibility() {
        return true;
    }

    @Override
    public boolean isVisible() {
        // Follows the Cast state here; the library asks MediaRouter whether a route matches its
        // selector.
        return CastContext.getSharedInstance(getContext()).getCastState() != CastState.NO_DEVICES_AVAILABLE;
    }

    @Override
    public boolean onPerformDefaultAction() {
        return button != null && button.showDialog();
    }
}
