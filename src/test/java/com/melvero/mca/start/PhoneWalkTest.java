/*
 * Drives the app through Robolectric on a 360 x 740 dp phone, as a finger would: it waits for
 * sign-in to finish loading, fills and submits the form, opens and closes home's drawer, opens a
 * movie's detail from home's movies row and adds it to my list. Every step goes through tap, which
 * asserts that its target is shown and lies whole in the window before it sends a down and an up
 * at the target's middle. The lambdas given to awaitCondition test the current activity, and the
 * helpers here return null until what they look for exists.
 */
package com.melvero.mca.start;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melvero.mca.go.ViewIds;
import com.melvero.mca.go.detail.VodDetailFragment;
import com.melvero.mca.go.home.activities.HomeActivity;
import com.melvero.mca.go.login.activities.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.function.Predicate;

import pe.movistar.go.R;

/**
 * A phone of 360 x 740 dp, from the launcher by touch: sign-in, home, its drawer, a movie's detail
 * and its my-list button. On each screen every control and text shown has a size and lies on the
 * screen (or in a list that scrolls to it), and each tap, a touch at a control's middle, moves on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneWalkTest {
    /**
     * Assigned first thing in the test, since stop() calls it without a null check.
     */
    private StartDriver app;

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void eachScreenNearTheStartIsUsableByTouch() throws Exception {
        app = StartDriver.withBackend(null);
        app.launch().await(LoginActivity.class);
        // Sign-in starts with a loading view shown, and asserting before it hides would check that
        // state rather than the form.
        app.awaitCondition(d -> !d.current.findViewById(ViewIds.loading).isShown());
        assertUsable(app.current.getWindow().getDecorView());
        // The ids name enclosing input views, and type searches each one for its EditText.
        type(ViewIds.text_input_layout_activity_login_username, "demo@example.com");
        type(ViewIds.text_input_activity_login_password, "Demo1234");
        tap(app.current.findViewById(ViewIds.button_activity_login_submit));
        app.await(HomeActivity.class);

        // the menu button opens the drawer and a touch beside it closes it
        Toolbar toolbar = app.current.findViewById(R.id.toolbar);
        tap(StartDriver.find(toolbar, v -> v instanceof android.widget.ImageButton));
        // The drawer is taken as the first child of the content frame and cast without a check, so
        // a layout whose root is not a DrawerLayout fails here with ClassCastException.
        DrawerLayout drawer = (DrawerLayout) ((ViewGroup) app.current.findViewById(android.R.id.content)).getChildAt(0);
        // frame always returns true; it sits in the condition so that each check draws the window
        // first, which lets the drawer's slide advance until the drawer reports open.
        app.awaitCondition(d -> frame(d) && drawer.isDrawerOpen(Gravity.START));
        View list = app.current.findViewById(R.id.navigation_drawer);
        String downloads = app.app.getString(R.string.menu_my_downloads);
        // The row's text is matched ignoring case.
        Predicate<View> item = v -> v instanceof TextView && ((TextView) v).getText().toString().equalsIgnoreCase(downloads);
        app.awaitCondition(d -> StartDriver.find(list, item) != null);
        View row = StartDriver.find(list, item);
        assertTrue("0 px or off the screen: " + describe(row), onScreen(row, row.getRootView()));
        View root = drawer.getRootView();
        // The touch lands 10 px from the right edge at half height, outside the drawer opening
        // from the start side, so it closes the drawer.
        touch(root, root.getWidth() - 10, root.getHeight() / 2f);
        app.awaitCondition(d -> frame(d) && !drawer.isDrawerOpen(Gravity.START));

        // home's movies row: its first cover opens the movie's detail
        app.awaitCondition(d -> cover(d) != null);
        assertUsable(app.current.getWindow().getDecorView());
        tap(cover(app));
        String add = app.app.getString(R.string.add_to_my_list);
        // The detail counts as ready only once its fragment view exists and shows both the movie's
        // title and the add label.
        app.awaitCondition(d -> detail(d) != null && d.visibleTexts().contains("The Long Harbor") && d.visibleTexts().contains(add));
        assertUsable(detail(app));
        tap(StartDriver.find(detail(app), add));
        // The button's text switching to the remove label shows that the tap took effect.
        app.awaitCondition(d -> d.visibleTexts().contains(d.app.getString(R.string.remove_from_my_list)));
    }

    /** The first cover of home's movies row, once it is on the screen. */
    private static View cover(StartDriver d) {
        View title = StartDriver.find(d.current.findViewById(R.id.home_recyclerView), "Movies");
        // The title's grandparent is taken as the row; each step yields null when something is
        // missing, so the wait keeps polling instead of throwing.
        ViewGroup row = title == null ? null : (ViewGroup) title.getParent().getParent();
        RecyclerView covers = row == null ? null : row.findViewById(R.id.recycler_view);
        // The cover is the first view with a click listener inside the list's first child.
        return covers == null || covers.getChildCount() == 0 ? null : StartDriver.find(covers.getChildAt(0), View::hasOnClickListeners);
    }

    private static View detail(StartDriver d) {
        // Only the fragment now held in content_fragment counts, and its view is null until it is
        // created, which also yields null.
        android.support.v4.app.Fragment top = ((HomeActivity) d.current).getSupportFragmentManager().findFragmentById(R.id.content_fragment);
        return top instanceof VodDetailFragment && top.getView() != null ? top.getView() : null;
    }

    /** Draws the window as a frame would, which moves the drawer's slide on. */
    private static boolean frame(StartDriver d) {
        View root = d.current.getWindow().getDecorView();
        // The bitmap has the root's size, and Bitmap.createBitmap throws for a zero width or
        // height, so this needs the window laid out.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        return true;
    }

    private void type(int layoutId, String text) {
        EditText field = (EditText) StartDriver.find(app.current.findViewById(layoutId), v -> v instanceof EditText);
        // Tapping first checks that the field can be reached and gives it focus, as a user would,
        // before the text is set directly.
        tap(field);
        field.setText(text);
    }

    /** A finger's touch at the middle of view, which must lie whole on the window; what is drawn over it takes the touch. */
    private void tap(View view) {
        assertTrue("not found", view != null);
        View root = view.getRootView();
        assertTrue("not on the screen: " + describe(view), view.isShown() && onScreen(view, root));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The point is the view's middle in window coordinates: a 200 x 48 view at 40,600 is
        // touched at 140,624, and it is sent to the root so that whatever is drawn topmost there
        // receives it.
        touch(root, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
    }

    private static void touch(View root, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Both events share the point and downTime, and the up is stamped 50 ms later, so they
        // read as a short tap.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static boolean onScreen(View view, View root) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The view must lie whole inside the root: on a 1080 px wide root, a 200 px view at x 900
        // fails because 900 + 200 > 1080. A zero width or height also fails.
        return view.getWidth() > 0 && view.getHeight() > 0 && at[0] >= 0 && at[1] >= 0
                && at[0] + view.getWidth() <= root.getWidth() && at[1] + view.getHeight() <= root.getHeight();
    }

    /** Every control (a view that takes clicks) and every text shown under root has a size and lies on the screen, unless a list scrolls it there. */
    private static void assertUsable(View root) {
        StartDriver.find(root, v -> {
            // A view counts when it has a click listener or shows text that is not blank.
            boolean used = v.hasOnClickListeners() || v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0;
            if (v.isShown() && used && !inList(v)) {
                assertTrue("0 px or off the screen: " + describe(v), onScreen(v, v.getRootView()));
            }
            // Returning false means this predicate never matches, so find is used here only to
            // visit views with the check above.
            return false;
        });
    }

    private static boolean inList(View view) {
        // Walks up the ancestors until the parent is no longer a View, so a scroll container at
        // any level above excuses the view.
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (parent instanceof RecyclerView || parent instanceof ScrollView || parent instanceof android.support.v4.widget.NestedScrollView
                    || parent instanceof android.support.v4.view.ViewPager) {
                return true;
            }
        }
        return false;
    }

    private static String describe(View view) {
        // A view without an id prints an empty id: a TextView showing 'Ok' at 20,300 of size 80 x
        // 40 gives "TextView  'Ok' at 20,300 80x40".
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return view.getClass().getSimpleName() + " " + id + (view instanceof TextView ? " '" + ((TextView) view).getText() + "'" : "")
                + " at " + at[0] + "," + at[1] + " " + view.getWidth() + "x" + view.getHeight();
    }
}
