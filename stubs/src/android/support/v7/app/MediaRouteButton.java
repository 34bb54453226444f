package android.support.v7.app;

import android.content.Context;
import android.content.ContextWrapper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;

/*
 * Stand-in for the support media router's MediaRouteButton (mediarouter-v7, not served here): the Cast
 * button. A click on it while a Cast session is connected shows the controller dialog its factory makes.
 * No route is discovered here, so there is no chooser: the stand-in media router asks the Cast framework
 * stand-in (CastContext) for the connected session.
 */

public class MediaRouteButton extends View {
    private static final String CONTROLLER_FRAGMENT_TAG = "android.support.v7.mediarouter:MediaRouteControllerDialogFragment";
    private MediaRouteDialogFactory dialogFactory = MediaRouteDialogFactory.getDefault();

    public MediaRouteButton(Context context) {
        this(context, null);
    }

    public MediaRouteButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaRouteButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        setMinimumWidth(size);
        setMinimumHeight(size);
    }

    public MediaRouteDialogFactory getDialogFactory() {
        return dialogFactory;
    }

    public void setDialogFactory(MediaRouteDialogFactory factory) {
        if (factory == null) {
            throw new IllegalArgumentException("factory must not be null");
        }
        dialogFactory = factory;
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        return showDialog() || handled;
    }

    /** Shows the controller dialog when a session is connected; false when nothing was shown. */
    public boolean showDialog() {
        FragmentActivity activity = getActivity(getContext());
        if (activity == null) {
            throw new IllegalStateException("The MediaRouteButton's Context is not an Activity.");
        }
        CastSession session = CastContext.getSharedInstance(activity).getSessionManager().getCurrentCastSession();
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (session == null || !session.isConnected() || fragmentManager.findFragmentByTag(CONTROLLER_FRAGMENT_TAG) != null) {
            return false;
        }
        dialogFactory.onCreateControllerDialogFragment().show(fragmentManager, CONTROLLER_FRAGMENT_TAG);
        return true;
    }

    private static FragmentActivity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
