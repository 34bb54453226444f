package com.melvero.mca.start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvero.mca.go.cache.UserManager;
import com.melvero.mca.go.common.activities.BaseActivity;
import com.melvero.mca.go.common.services.PayTVSpiceService;
import com.melvero.mca.go.home.activities.HomeActivity;
import com.melvero.mca.go.login.activities.LoginActivity;
import com.melvero.mca.go.login.activities.SplashActivity;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.catalog.UserRightsCache;
import com.melvero.stub.backend.BackendServer;
import com.octo.android.robospice.SpiceManager;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Predicate;

import pe.movistar.go.R;

/**
 * Runs the app as a person would under Robolectric: the stand-in backend, the launcher activity,
 * each activity the app starts in turn, what the screen shows.
 */
public final class StartDriver {

    public final BackendServer backend;
    public final Application app;
    /**
     * Only the most recently opened activity; earlier ones are still alive but never driven.
     */
    public Activity current;
    /** Drives current's lifecycle (pause and resume it, as when the user leaves and comes back). */
    public ActivityController<? extends Activity> controller;
    /** The last activity intent the app started, as it was started (the screen may consume extras). */
    public Intent started;

    private StartDriver(BackendServer backend) {
        this.backend = backend;
        // Robolectric's application for the running test; its preferences and shadow state are per
        // test.
        this.app = RuntimeEnvironment.getApplication();
    }

    /**
     * Starts the stand-in (on dataFile, or its own data when null) and points the app at it. What
     * the process kept in static fields from an earlier run is cleared, as a new process would have it.
     */
    public static StartDriver withBackend(String dataFile) throws IOException {
        BackendServer.reset();
        // Port 0 takes any free port; getApiUrl gives the address actually used.
        BackendServer server = dataFile == null ? BackendServer.start(0) : BackendServer.start(0, dataFile);
        StartDriver driver = new StartDriver(server);
        // commit, not apply, so the URL is stored before the launcher activity reads it.
        PreferenceManager.getDefaultSharedPreferences(driver.app).edit().putString("api_url", server.getApiUrl()).commit();
        // Robolectric creates the manifest's providers only when first asked; Firebase's starts with the process
        Robolectric.setupContentProvider(FirebaseInitProvider.class, driver.app.getPackageName() + ".firebaseinitprovider");
        // Robolectric binds a service only to a binder it is handed
        PayTVSpiceService service = Robolectric.setupService(PayTVSpiceService.class);
        // A bind of PayTVSpiceService is answered with this instance's binder.
        shadowOf(driver.app).setComponentNameAndServiceForBindService(new ComponentName(driver.app, PayTVSpiceService.class),
                service.onBind(new Intent(driver.app, PayTVSpiceService.class)));
        GVPClient.setSession(null);
        ((List<?>) field(GVPClient.class, "pendingListeners")).clear();
        UserManager.clearUser();
        UserRightsCache.reset(); // an earlier run's rights stay fresh for an hour
        // Cleared with the user, so the next access starts a fresh fetch.
        setField(UserManager.class, "userFetchPending", false);
        setField(UserManager.class, "instance", null);
        // the screens of an earlier run stay subscribed (Robolectric destroys none of them)
        setField(EventBus.class, "defaultInstance", null);
        // the first screen of a process checks the device's DRM (the result goes to this run's settings)
        setField(BaseActivity.class, "appInitialized", false);
        // Left true, these would make this run's splash skip its version check and landing page.
        for (String flag : new String[]{"newUpdateAvailable", "versionChecked", "landing"}) {
            setField(SplashActivity.class, flag, false);
        }
        return driver;
    }

    /** The stand-in's data file with a change; change gets the whole data.json object. */
    public static String data(Consumer<JsonObject> change) throws IOException {
        JsonObject data;
        // Relative path: the tests must run from the project directory.
        try (Reader in = new FileReader("stubs/backend/data.json")) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        change.accept(data);
        // A new temp file per call, removed when the JVM exits.
        File file = File.createTempFile("data", ".json");
        file.deleteOnExit();
        try (Writer out = new FileWriter(file)) {
            out.write(data.toString());
        }
        return file.getPath();
    }

    /** Sets section.key to value in the key values of every device type. */
    public static void keyValue(JsonObject data, String section, String key, Object value) {
        for (Map.Entry<String, JsonElement> block : data.getAsJsonObject("keyValues").entrySet()) {
            // The "global" block is left as is; each device type's block gets the section if
            // missing.
            if (!block.getKey().equals("global")) {
                JsonObject object = block.getValue().getAsJsonObject();
                if (!object.has(section)) {
                    object.add(section, new JsonObject());
                }
                // Gson turns true into a JSON boolean and a String into a JSON string, matching
                // what each key holds.
                object.getAsJsonObject(section).add(key, new Gson().toJsonTree(value));
            }
        }
    }

    /**
     * Static fields only (null receiver); a renamed field fails the setup with
     * IllegalStateException.
     */
    private static Object field(Class<?> owner, String name) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setField(Class<?> owner, String name, Object value) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens the launcher activity, the user having granted the permissions it asks for. */
    public StartDriver launch() {
        // Granted before launch, so the splash never stops on a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup takes the splash through create, start, resume and becomes visible.
        controller = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        current = controller.get();
        return this;
    }

    /** The text of a dialog shown over the screen, or null. */
    public String dialogText() {
        Dialog dialog = dialog();
        if (dialog == null) {
            return null;
        }
        List<String> texts = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), texts);
        return String.join("\n", texts);
    }

    /** Lets the app run, opening each activity it starts, until the screen is of class cls. */
    public <T extends Activity> T await(Class<T> cls) {
        awaitCondition(d -> cls.isInstance(d.current));
        return cls.cast(current);
    }

    /** Lets the app run until the condition holds (60 s at most: a loaded machine runs the backend and the app slowly). */
    public StartDriver awaitCondition(Predicate<StartDriver> condition) {
        // Wall clock, not steps: each step may sleep 20 ms or open a whole activity.
        long end = System.currentTimeMillis() + 60000;
        while (!condition.test(this)) {
            if (System.currentTimeMillis() > end) {
                // The message names the screen and lists its texts, showing where the app stopped.
                throw new AssertionError("timed out on " + (current == null ? null : current.getClass().getSimpleName())
                        + ": " + visibleTexts());
            }
            step();
        }
        return this;
    }

    /** Runs what is queued on the main thread, the screen laid out as a frame would lay it out, and opens an activity the app started. */
    public void step() {
        // A layout pass is requested, so views shown or resized since the last step are measured
        // before the checks.
        if (current != null && current.getWindow().getDecorView().getParent() != null) {
            current.getWindow().getDecorView().getParent().requestLayout();
        }
        shadowOf(Looper.getMainLooper()).idle();
        // At most one started activity per step; several starts open in order over later steps.
        Intent next = shadowOf(app).getNextStartedActivity();
        // Intents with no component are not opened.
        if (next != null && next.getComponent() != null) {
            // Copied before the new activity can remove its extras.
            started = new Intent(next);
            try {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                // The previous activity is not destroyed, and its controller is dropped.
                controller = Robolectric.buildActivity(cls, next).setup();
                current = controller.get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        } else {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** From the launcher through the login screen, with the data file's user, to the home screen. */
    public HomeActivity signInFromLauncher() {
        launch().await(LoginActivity.class);
        signIn("demo@example.com", "Demo1234");
        return await(HomeActivity.class);
    }

    /** withBackend(dataFile), then signInFromLauncher. */
    public static StartDriver signedIn(String dataFile) throws IOException {
        StartDriver driver = withBackend(dataFile);
        driver.signInFromLauncher();
        return driver;
    }

    /** Types into the login screen's own fields and presses its button. */
    public void signIn(String user, String password) {
        type(com.melvero.mca.go.ViewIds.text_input_layout_activity_login_username, user);
        type(com.melvero.mca.go.ViewIds.text_input_activity_login_password, password);
        current.findViewById(com.melvero.mca.go.ViewIds.button_activity_login_submit).performClick();
    }

    private void type(int layoutId, String text) {
        View layout = current.findViewById(layoutId);
        // The id may name the layout or the field itself; find checks the view itself first.
        EditText field = (EditText) find(layout, v -> v instanceof EditText);
        // Focused first, as a tap would, so focus listeners run before the text changes.
        field.requestFocus();
        field.setText(text);
    }

    /** Taps the cover at position in the screen's grid, once the grid shows it and every screen the app started is open. */
    public void tapGridCover(int position) {
        awaitCondition(d -> {
            RecyclerView grid = d.current.findViewById(R.id.recyclerview_grid);
            // Wait until no screen is pending, or the tap would land on a screen about to be
            // covered.
            return shadowOf(d.app).peekNextStartedActivity() == null && grid != null && grid.isShown() && grid.findViewHolderForAdapterPosition(position) != null;
        });
        RecyclerView grid = current.findViewById(R.id.recyclerview_grid);
        find(grid.findViewHolderForAdapterPosition(position).itemView, View::hasOnClickListeners).performClick();
    }

    /** The first of view and the views under it (depth first) that match accepts, or null. */
    public static View find(View view, Predicate<View> match) {
        // A null view gives null; the view itself is tested before its children.
        if (view == null || match.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first text view, view or under it, whose text contains the given text, it and the views down to it visible. */
    public static View find(View view, String text) {
        return find(view, v -> v instanceof TextView && ((TextView) v).getText().toString().contains(text) && visible(v, view));
    }

    private static boolean visible(View view, View root) {
        // Called only with view under root, so the walk up always reaches root. root must be
        // visible too.
        return view.getVisibility() == View.VISIBLE && (view == root || visible((View) view.getParent(), root));
    }

    public Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog stays latest after dismissal; isShowing drops it then.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The texts a person sees: the screen's, then those of a dialog over it. */
    public List<String> visibleTexts() {
        List<String> texts = new ArrayList<>();
        if (current != null) {
            collect(current.getWindow().getDecorView(), texts);
        }
        Dialog dialog = dialog();
        if (dialog != null) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown includes the ancestors, so a hidden group skips its whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText();
            // An empty field reports its hint, which is what the screen shows.
            if ((text == null || text.length() == 0) && view instanceof EditText) {
                text = textView.getHint();
            }
            // Password fields are skipped, so typed passwords never reach the printout.
            if (text != null && text.toString().trim().length() > 0 && !(textView.getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod)) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Draws the screen, and a dialog over it, into a PNG. */
    public File screenshot(File file) throws IOException {
        View root = current.getWindow().getDecorView();
        // Before the first layout the size is 0, and createBitmap rejects a zero size.
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        Dialog dialog = dialog();
        if (dialog != null) {
            View dialogRoot = dialog.getWindow().getDecorView();
            // Half-transparent black over the screen, as behind a dialog.
            canvas.drawColor(0x80000000);
            canvas.save();
            // Centres the dialog: a 1080 px wide screen and an 800 px dialog give an offset of
            // 140.
            canvas.translate((width - dialogRoot.getWidth()) / 2f, (height - dialogRoot.getHeight()) / 2f);
            dialogRoot.draw(canvas);
            canvas.restore();
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Lets the requests still in flight answer in this run, then stops the stand-in. (The app's
     * sign-in flows report to one shared list of listeners, so a flow left running would answer the
     * next run's screens, failing against this run's stopped stand-in.)
     */
    public void stop() {
        // Null while the app has made no request, which skips the wait.
        SpiceManager spice = (SpiceManager) field(GVPClient.class, "spiceManager");
        long end = System.currentTimeMillis() + 20000;
        // quiet counts polls in a row with nothing pending or queued. Three (about 60 ms) end the
        // wait, as do 20 s in all.
        for (int quiet = 0; spice != null && quiet < 3 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = spice.getPendingRequestCount() + spice.getRequestToLaunchCount() == 0 ? quiet + 1 : 0;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // Stopped even when the wait timed out.
        backend.stop();
    }
}
