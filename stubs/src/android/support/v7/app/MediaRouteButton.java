/*
 * Imitates the support library's Cast button as a clickable 48 dp View: a click looks up the Cast
 * context's current session and shows either a device chooser or the factory's controller dialog.
 */
package android.support.v7.app;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;

/*
 * Stand-in for the support media router's MediaRouteButton (mediarouter-v7, not served here): the Cast
 * button. A click on it while a Cast session is connected shows the controller dialog its factory makes;
 * otherwise a chooser of the devices the Cast framework stand-in (CastContext) knows, and the one picked
 * starts a session.
 */

public class MediaRouteButton extends View {
    private static final String CONTROLLER_FRAGMENT_TAG = "android.support.v7.mediarouter:MediaRouteControllerDialogFragment";
    private MediaRouteDialogFactory dialogFactory = MediaRouteDialogFactory.getDefault();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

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

    /** Its 48 dp minimum, as an icon button measures (a plain View takes all the room it is offered). */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    /** A plain shape in place of the Cast icon: a screen's outline, grey to show on the light toolbar and the black player. */
    @Override
    protected void onDraw(Canvas canvas) {
        float unit = getResources().getDisplayMetrics().density;
        float x = getWidth() / 2f;
        float y = getHeight() / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * unit);
        paint.setColor(0xFF9E9E9E);
        canvas.drawRect(x - 10 * unit, y - 7 * unit, x + 10 * unit, y + 7 * unit, paint);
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

    /** Shows the controller dialog when a session is connected, else the chooser; false when nothing was shown. */
    public boolean showDialog() {
        FragmentActivity activity = getActivity(getContext());
        if (activity == null) {
            throw new IllegalStateException("The MediaRouteButton's Context is not an Activity.");
        }
        final CastContext castContext = CastContext.getSharedInstance(activity);
        CastSession session = castContext.getSessionManager().getCurrentCastSession();
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if ((session == null || !session.isConnected()) && !castContext.getDevices().isEmpty()) {
            final List<CastDevice> devices = castContext.getDevices();
            String[] names = new String[devices.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = devices.get(i).getFriendlyName();
            }
            // Unlike the library's button, which shows its dialog factory's chooser fragment, this
            // stub shows a plain alert dialog built from CastContext's devices.
            new AlertDialog.Builder(activity).setTitle("Cast to")
                    .setItems(names, (dialog, which) -> castContext.getSessionManager().startSession(devices.get(which)))
                    .show();
            return true;
        }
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
