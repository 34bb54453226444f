package android.support.v7.app;

/*
 * Stand-in for the support media router's MediaRouteDialogFactory (mediarouter-v7, not served here):
 * makes the dialog fragment the route button shows for a connected route. Only the members the app
 * calls.
 */

public class MediaRouteDialogFactory {
    private static final MediaRouteDialogFactory DEFAULT = new MediaRouteDialogFactory();

    public static MediaRouteDialogFactory getDefault() {
        return DEFAULT;
    }

    public MediaRouteControllerDialogFragment onCreateControllerDialogFragment() {
        return new MediaRouteControllerDialogFragment();
    }
}
