/*
 * These tests drive the whole app through a StartDriver connected to a BackendServer whose rights,
 * data and errors each test sets before or during sign-in. The driver is held in one field: each
 * test assigns it, directly or through home() and signIn(), and tearDown stops it. The tests move
 * through screens by clicking views, then wait with awaitCondition for activities, fragments,
 * texts or started intents. The helpers at the end find the started intent while idling only the
 * main looper, and lay out a tree to click a view by its text or its first clickable descendant.
 * shareWildCoast is the shared route from home's rows to a movie detail's Share chooser.
 */
package com.melvero.mca.go.panicmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract;
import android.view.View;

import android.support.v7.widget.RecyclerView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.gson.JsonObject;
import com.melvero.mca.go.ViewIds;
import com.melvero.mca.go.amazon.AmazonActivationFragment;
import com.melvero.mca.go.amazon.AmazonDelegate;
import com.melvero.mca.go.common.activities.BaseActivity;
import com.melvero.mca.go.common.drawer.adapter.DrawerAdapter;
import com.melvero.mca.go.common.drawer.item.DrawerChannelItem;
import com.melvero.mca.go.detail.LiveDetailFragment;
import com.melvero.mca.go.home.activities.HomeActivity;
import com.melvero.mca.go.home.covers.BaseCoverAdapter;
import com.melvero.mca.go.home.covers.HomeCarouselAdapter;
import com.melvero.mca.go.localization.I18nManager;
import com.melvero.mca.go.login.activities.LoginActivity;
import com.melvero.mca.go.notifications.PushLinksRemindersTest;
import com.melvero.mca.go.notifications.activities.NotificationActivity;
import com.melvero.mca.go.notifications.services.NotificationService;
import com.melvero.mca.go.mycontents.activities.MyTVActivity;
import com.melvero.mca.go.panicmode.activities.PanicModeActivity;
import com.melvero.mca.go.player.fragments.live.LivePlayerFragment;
import com.melvero.mca.go.preferences.AppPreferences;
import com.melvero.mca.go.subscriptions.activities.SubscriptionsActivity;
import com.melvero.mca.go.subscriptions.callbacks.SubscriptionsFragment;
import com.melvero.mca.start.StartDriver;
import com.melvero.stub.backend.BackendServer;
import com.melvero.mca.gvpclient.EpgTestSupport;
import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import pe.movistar.go.R;

/**
 * The panic part's jobs from the launcher: panic mode, the subscriptions screen, a push message's
 * tap, the remote strings, the Amazon activation page and the links out.
 */
@RunWith(RobolectricTestRunner.class)
public class PanicJobsTest {
    private StartDriver driver;

    /**
     * Builds a driver from the given data file (several tests pass null), then runs the common
     * sign-in and returns the home screen it lands on.
     */
    private HomeActivity home(String dataFile) throws Exception {
        driver = StartDriver.withBackend(dataFile);
        return signIn();
    }

    /**
     * Needs driver already set. The static catalogue instance is cleared before launch, then the
     * flow goes Login, sign-in, and a wait for HomeActivity.
     */
    private HomeActivity signIn() {
        // the catalogue singleton keeps the channels of the test that made it
        ReflectionHelpers.setStaticField(com.melvero.mca.go.channels.ChannelCatalogManager.class, "instance", null);
        driver.launch().await(LoginActivity.class);
        driver.signIn("demo@example.com", "Demo1234");
        return driver.await(HomeActivity.class);
    }

    @After
    public void tearDown() {
        // A test that fails before assigning the driver leaves it null, so the guard avoids a
        // second exception.
        if (driver != null) {
            driver.stop();
        }
    }

    @Test
    public void panicButtonShowsTheChannelCoverPlaysItAndLinksHome() throws Exception {
        // The right and the panic button are set on the backend before launch, so they are already
        // in place when sign-in runs.
        driver = StartDriver.withBackend(null);
        BackendServer.grantRight("SUB1"); // Basic TV: the panic channel is played
        BackendServer.setPanicButton("LSC100000");
        // the first screen of a process runs the DRM check (a static flag kept from an earlier test)
        ReflectionHelpers.setStaticField(BaseActivity.class, "appInitialized", false);
        driver.launch().await(LoginActivity.class);
        driver.signIn("demo@example.com", "Demo1234");
        PanicModeActivity panic = driver.await(PanicModeActivity.class);
        // Waits for both the editorial cover and the secure-player preference, so play is pressed
        // only after the check has recorded its result.
        driver.awaitCondition(d -> panic.findViewById(ViewIds.layout_cover_editorial).getVisibility() == View.VISIBLE
                && AppPreferences.isPlayerSecure(d.app));

        shadowOf(driver.app).grantPermissions(Manifest.permission.BLUETOOTH_ADMIN); // the player asks for it
        // Pressing play is expected to add a LivePlayerFragment to the panic screen's fragment
        // manager, which the next wait looks for.
        panic.findViewById(ViewIds.play_button_cover_editorial).performClick();
        driver.awaitCondition(d -> panic.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof LivePlayerFragment));

        // popBackStackImmediate removes the player entry synchronously, so the panic link is
        // clicked after the pop rather than racing a posted one.
        panic.getSupportFragmentManager().popBackStackImmediate();
        panic.findViewById(ViewIds.link_panic_mode).performClick();
        driver.await(HomeActivity.class);
        // driver.started holds the intent of the last started screen, which must carry the panic
        // flag.
        assertTrue(driver.started.getBooleanExtra("fromPanicMode", false)); // home consumes it
    }

    /** The panic page made again (a rotation) once its session has lapsed, the trusted-device sign-in failing: it goes home. */
    @Test
    public void panicPageWhoseSignInFailsGoesHome() throws Exception {
        driver = StartDriver.withBackend(null);
        BackendServer.setPanicButton("LSC100000");
        driver.launch().await(LoginActivity.class);
        driver.signIn("demo@example.com", "Demo1234");
        PanicModeActivity panic = driver.await(PanicModeActivity.class);
        driver.awaitCondition(d -> panic.findViewById(ViewIds.layout_cover_editorial).getVisibility() == View.VISIBLE);

        // Server time is in seconds, so adding 86400 moves it one day ahead.
        GvpConfiguration.setServerTime(GvpConfiguration.getServerTime() + 86400); // a day on: the session has lapsed
        // Makes the trusted-device login answer HTTP 500, so the sign-in on recreation fails.
        BackendServer.setError("LoginTrustedDevice", 500);
        // Recreating through the driver's controller stands in for a rotation; current is replaced
        // so later lookups use the new instance.
        driver.current = driver.controller.recreate().get();
        // The pending session listeners are held in a local list for the whole wait below.
        List<SessionListener> waiting = EpgTestSupport.pendingListeners();
        // the main looper only, its clock held: the screen's own logout for a lapsed token (due 300 ms on) stays queued
        Intent opened = awaitStarted();
        // reachabilityFence keeps the listener list strongly reachable until this point, so it
        // cannot be collected while awaitStarted polls.
        java.lang.ref.Reference.reachabilityFence(waiting);
        // The failure message includes the visible texts. The opened intent must name HomeActivity
        // and carry the panic flag.
        assertTrue("nothing opened: " + driver.visibleTexts(), opened != null && HomeActivity.class.getName().equals(opened.getComponent().getClassName()));
        assertTrue(opened.getBooleanExtra("fromPanicMode", false));
    }

    @Test
    public void subscriptionsScreenListsOwnedAndAvailable() throws Exception {
        driver = StartDriver.withBackend(null);
        BackendServer.grantRight("SUB1"); // Basic TV is owned, Movies Plus and Premium available
        HomeActivity home = signIn();
        // Opened from home with a plain intent, then awaited as the driver's current screen.
        home.startActivity(new Intent(home, SubscriptionsActivity.class));
        SubscriptionsActivity screen = driver.await(SubscriptionsActivity.class);
        driver.awaitCondition(d -> screen.findViewById(ViewIds.subscription_area_container).getVisibility() == View.VISIBLE);
        // All three plan names must be shown; the message prints the visible texts when one is
        // missing.
        assertTrue(driver.visibleTexts().toString(), driver.visibleTexts().containsAll(
                java.util.Arrays.asList("Basic TV", "Movies Plus", "Premium")));
        // With plans listed, neither the error widget nor the empty text may be visible.
        assertEquals(View.GONE, screen.findViewById(ViewIds.widget_subscriptions_user_error).getVisibility());
        assertEquals(View.GONE, screen.findViewById(ViewIds.text_subscriptions_user_empty).getVisibility());
    }

    /** The subscriptions screen, recreated (a rotation), holds its one list, not a second one over it. */
    @Test
    public void subscriptionsScreenRecreatedHoldsOneList() throws Exception {
        driver = StartDriver.withBackend(null);
        HomeActivity home = signIn();
        home.startActivity(new Intent(home, SubscriptionsActivity.class));
        driver.await(SubscriptionsActivity.class);
        // The recreated instance is taken from the controller and made current before waiting, so
        // the checks run on the new screen.
        SubscriptionsActivity screen = (SubscriptionsActivity) driver.controller.recreate().get();
        driver.current = screen;
        driver.awaitCondition(d -> screen.findViewById(ViewIds.subscription_area_container).getVisibility() == View.VISIBLE);
        // Exactly one SubscriptionsFragment must be present after recreation.
        assertEquals(1, screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SubscriptionsFragment).count());
    }

    @Test
    public void pushMessageTapOpensTheProgrammeDetail() throws Exception {
        HomeActivity home = home(null);
        // A messaging event intent, as the messaging service receives it, with title, description,
        // id, type and start extras.
        Intent message = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .putExtra("title", "Evening Bulletin").putExtra("desc", "The main news of the day.")
                .putExtra("id", "100004").putExtra("type", "10").putExtra("eventstart", "0");
        // The service is created and given one start command with start id 1. Its notification is
        // read back from the shadow NotificationManager at id 1.
        Robolectric.buildService(NotificationService.class, message).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) driver.app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(nm).getNotification(1);
        assertEquals("Evening Bulletin", shown.extras.getString(Notification.EXTRA_TITLE));
        // The first action's title must be the localized see-details string.
        assertEquals(home.getString(R.string.notifications_see_details), shown.actions[0].title.toString());

        // the tap: NotificationActivity records it and, at the task's root, opens the app, whose
        // first screen hands the tap to NotificationHandler
        shown.contentIntent.send();
        driver.await(NotificationActivity.class);
        // The wait needs a new HomeActivity, not the original, that holds a LiveDetailFragment.
        driver.awaitCondition(d -> d.current instanceof HomeActivity && d.current != home
                && ((HomeActivity) d.current).getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof LiveDetailFragment));

        // its "create reminder": the programme goes into the calendar, once allowed
        PushLinksRemindersTest.Calendars calendars = Robolectric.setupContentProvider(PushLinksRemindersTest.Calendars.class, CalendarContract.AUTHORITY);
        shadowOf(driver.app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // The message is posted again after the permissions are granted, and its second action
        // (index 1) is sent.
        Robolectric.buildService(NotificationService.class, message).create().startCommand(0, 2);
        shadowOf(nm).getNotification(1).actions[1].actionIntent.send();
        driver.awaitCondition(d -> !((List<?>) ReflectionHelpers.getField(calendars, "inserted")).isEmpty());

        // a message of no detail: the screen its tap comes back to opens home
        android.app.Activity screen = Robolectric.buildActivity(MyTVActivity.class).setup().get();
        // A message with id "0" and type "0" carries no detail to open.
        Robolectric.buildService(NotificationService.class, new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .putExtra("title", "News").putExtra("id", "0").putExtra("type", "0")).create().startCommand(0, 2);
        shadowOf(nm).getNotification(1).contentIntent.send();
        // The intent that the PendingIntent started is built into a NotificationActivity, and only
        // its create step is run.
        Robolectric.buildActivity(NotificationActivity.class, shadowOf(driver.app).getNextStartedActivity()).create();
        shadowOf(driver.app).clearNextStartedActivities(); // the splash it starts at the task's root
        // Resuming the earlier screen through the instrumentation should make it start home, which
        // the assert reads as the next started activity.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        assertEquals(HomeActivity.class.getName(), shadowOf(driver.app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void remoteStringsOverrideTheScreensTexts() throws Exception {
        // The data raises the i18n version to 2 and overrides one string, so the app downloads the
        // new strings.
        String data = StartDriver.data(d -> {
            JsonObject i18n = d.getAsJsonObject("i18n");
            i18n.addProperty("version", 2);
            i18n.getAsJsonObject("strings").addProperty("menu_my_account_subscriptions", "Your plans");
        });
        HomeActivity home = home(data);
        // The check goes through getString on the current activity, so the override must reach the
        // app's normal string lookup.
        driver.awaitCondition(d -> "Your plans".equals(d.current.getString(R.string.menu_my_account_subscriptions)));
    }

    @Test
    public void stringsFileWithoutSpacesKeepsEveryEntry() throws Exception {
        driver = StartDriver.withBackend(null);
        // a saved strings file as a minified download leaves it, already at the backend's version
        try (java.io.OutputStream out = driver.app.openFileOutput("strings.xml", 0)) {
            out.write(("<resources><string name=\"menu_my_account_subscriptions\">Your plans</string>"
                    + "<string name=\"login_error_dialog_title\">Oops</string></resources>").getBytes("UTF-8"));
        }
        // The I18nManager's preferences are reached by reflection to set the stored strings
        // version to 1.
        android.content.SharedPreferences prefs = ReflectionHelpers.getField(I18nManager.getInstance(), "preferences");
        prefs.edit().putLong("xmlStringsVersion", 1).commit();
        signIn();
        // Both entries must resolve, so neither is dropped while the file is read.
        driver.awaitCondition(d -> "Your plans".equals(d.current.getString(R.string.menu_my_account_subscriptions))
                && "Oops".equals(d.current.getString(R.string.login_error_dialog_title)));
    }

    @Test
    public void amazonActivationPageOpensThePartnersActivation() throws Exception {
        // Key values that turn on a partner bundle for two device codes, under a new global group.
        String data = StartDriver.data(d -> {
            JsonObject amazon = new JsonObject();
            amazon.addProperty("AMAZON_HARD_BUNDLE_ENABLED_OB", true);
            JsonObject devices = new JsonObject();
            devices.addProperty("501", true);
            devices.addProperty("601", true);
            amazon.add("AMAZON_HARD_BUNDLE_ENABLED_DEVICES", devices);
            d.getAsJsonObject("keyValues").getAsJsonObject("global").add("AMAZON", amazon);
        });
        HomeActivity home = home(data);
        // After the flow starts, the wait needs its activation fragment on home before the button
        // is clicked.
        AmazonDelegate.showAmazonFlow(home);
        driver.awaitCondition(d -> home.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof AmazonActivationFragment));
        home.findViewById(ViewIds.button_amazon_activation).performClick();
        // The click must start an ACTION_VIEW whose address ends with the partner activation path.
        Intent opened = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertTrue(opened.getDataString(), opened.getDataString().endsWith("/partner/activate"));
    }

    @Test
    @Config(qualifiers = "w900dp-h1600dp-xlarge-port") // the tablet's home, with its banner carousel
    public void netflixBannerOpensThePartnersPageWithTheBackendsToken() throws Exception {
        // an editorial banner on home pointing at the partner's site (billing through the operator is on in the key values)
        HomeActivity home = home(StartDriver.data(d -> {
            // Adds a link content with Pid LNK9 to the catalogue data.
            d.getAsJsonArray("contents").add(com.google.gson.JsonParser.parseString(
                    "{\"Pid\": \"LNK9\", \"Title\": \"Netflix\", \"CatalogItemPid\": \"\", \"Url\": \"https://www.netflix.com/title/81000001\"}"));
            for (com.google.gson.JsonElement item : d.getAsJsonArray("contents")) {
                if (item.getAsJsonObject().get("Pid").getAsString().equals("CHA100")) {
                    // The first child of CHA100 is replaced with the link, so home's banner
                    // carousel shows it.
                    item.getAsJsonObject().getAsJsonObject("Relations").getAsJsonArray("ChildPids").set(0, new com.google.gson.JsonPrimitive("LNK9"));
                }
            }
        }));
        // The list lives outside the lambda so the page found there can be clicked afterwards.
        java.util.ArrayList<View> pages = new java.util.ArrayList<>();
        driver.awaitCondition(d -> {
            RecyclerView rows = home.findViewById(R.id.home_recyclerView);
            // The adapter and its pager may not exist yet, so both are checked before searching.
            if (rows.getAdapter() instanceof HomeCarouselAdapter && ((HomeCarouselAdapter) rows.getAdapter()).carouselViewPager != null) {
                ((HomeCarouselAdapter) rows.getAdapter()).carouselViewPager.findViewsWithText(pages, "0", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
                // findViewsWithText matches content descriptions that contain the text, ignoring
                // case, so only views whose description is exactly "0" are kept.
                pages.removeIf(v -> !"0".contentEquals(v.getContentDescription()));
            }
            return !pages.isEmpty();
        });
        pages.get(0).performClick();
        // a trusted-device session, the partner token from the backend, then the partner's page in the browser
        Intent opened = awaitStarted();
        assertTrue("nothing opened: " + driver.visibleTexts(), opened != null && Intent.ACTION_VIEW.equals(opened.getAction()));
        // The address must be the partner's page with a ptoken made of a fixed prefix, a run of
        // digits and 16 uppercase hex digits.
        assertTrue(opened.getDataString(), opened.getDataString().matches("https://www\\.netflix\\.com/partner/home\\?ptoken=NFX_1001_\\d+_[0-9A-F]{16}"));
    }

    @Test
    @Config(qualifiers = "xlarge-land") // a tablet: phones get the downloads-only menu
    public void linksOutAskOpenTheChannelsAddressAndShareTheMovie() throws Exception {
        // a channel that plays on the partner's site for phones and tablets
        HomeActivity home = home(StartDriver.data(d -> {
            // Gives CHA130 an Attributes object listing the same partner address for two device
            // codes.
            for (com.google.gson.JsonElement item : d.getAsJsonArray("contents")) {
                if (item.getAsJsonObject().get("Pid").getAsString().equals("CHA130")) {
                    item.getAsJsonObject().add("Attributes", com.google.gson.JsonParser.parseString(
                            "{\"ca_externalurls\": [\"501_https://partner.example.com/live\", \"601_https://partner.example.com/live\"]}"));
                }
            }
        }));
        // The drawer fills in after sign-in, so the test waits for the channel item titled
        // "Series" before looking up its row.
        driver.awaitCondition(d -> DrawerAdapter.getItems().stream().anyMatch(i -> i instanceof DrawerChannelItem && "Series".equals(i.title)));
        int row = DrawerAdapter.getItems().indexOf(DrawerAdapter.getItems().stream()
                .filter(i -> i instanceof DrawerChannelItem && "Series".equals(i.title)).findFirst().get());
        View drawer = home.findViewById(R.id.navigation_drawer);
        // The drawer view is either the list itself or a container holding left_drawer_list.
        RecyclerView rows = drawer instanceof RecyclerView ? (RecyclerView) drawer : drawer.findViewById(R.id.left_drawer_list);
        rows.scrollToPosition(row);
        // With null text, tap only measures and lays out the list at 900×4000, so the scrolled row
        // gets a view holder that the next line can find.
        tap(rows, null);
        rows.findViewHolderForAdapterPosition(row).itemView.performClick();
        driver.awaitCondition(d -> d.dialog() != null);
        // button1 is the dialog's positive button, which confirms opening the channel outside the
        // app.
        driver.dialog().findViewById(android.R.id.button1).performClick();
        // The main looper is idled so work posted by the click runs before the started intent is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent opened = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://partner.example.com/live", opened.getDataString());

        // share on a movie's detail: the ACTION_SEND chooser with the web client's address
        Intent send = shareWildCoast(home);
        // The shared text must end with the movie's web detail path.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/details/movie/wild-coast-107"));
    }

    /** Share on a movie's detail when the instance names no web client address: the chooser opens all the same. */
    @Test
    @Config(qualifiers = "xlarge-land")
    public void shareWithoutAWebClientAddressOpensTheChooser() throws Exception {
        // Removes the web client address from the general key values.
        HomeActivity home = home(StartDriver.data(d -> d.getAsJsonObject("keyValues").getAsJsonObject("global")
                .getAsJsonObject("GENERAL").remove("PC_CLIENT_URL")));
        // This test passes when shareWildCoast's own asserts on the chooser and the send intent
        // hold.
        shareWildCoast(home);
    }

    /** Opens Wild Coast's detail from home's rows and presses Share: the ACTION_SEND intent in the chooser. */
    private Intent shareWildCoast(HomeActivity home) {
        // One-element arrays let the lambda report the list and position it finds, since captured
        // locals must be effectively final.
        RecyclerView[] covers = new RecyclerView[1];
        int[] at = new int[1];
        driver.awaitCondition(d -> {
            RecyclerView lines = home.findViewById(R.id.home_recyclerView);
            // Scans every row currently laid out for a cover adapter holding a VoDItem titled Wild
            // Coast, and stops at the first match.
            for (int r = 0; r < lines.getChildCount(); r++) {
                View list = lines.getChildAt(r).findViewById(R.id.recycler_view);
                BaseCoverAdapter<?> adapter = list instanceof RecyclerView && ((RecyclerView) list).getAdapter() instanceof BaseCoverAdapter
                        ? (BaseCoverAdapter<?>) ((RecyclerView) list).getAdapter() : null;
                for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
                    if (adapter.getItem(i) instanceof VoDItem && "Wild Coast".equals(((VoDItem) adapter.getItem(i)).getTitle())) {
                        covers[0] = (RecyclerView) list;
                        at[0] = i;
                        return true;
                    }
                }
            }
            return false;
        });
        covers[0].scrollToPosition(at[0]);
        // Scrolling binds the holder later, so the test waits until it exists.
        driver.awaitCondition(d -> covers[0].findViewHolderForAdapterPosition(at[0]) != null);
        // The click goes to the first view in the cell that has a click listener, found by
        // clickable().
        clickable(covers[0].findViewHolderForAdapterPosition(at[0]).itemView).performClick();
        // tap returns true only once a view with the Share text was clicked, so the wait retries
        // until the detail shows it.
        driver.awaitCondition(d -> tap(d.current.getWindow().getDecorView(), home.getString(R.string.share)));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real intent in EXTRA_INTENT, and that intent must be ACTION_SEND.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    /** The next activity started, waited for with only the main looper idled, its clock held; null after 60 s. */
    private Intent awaitStarted() throws InterruptedException {
        Intent opened = null;
        // Polls every 20 ms until an intent appears or 60000 ms pass. Each round idles only the
        // main looper, then takes the next started activity.
        for (long end = System.currentTimeMillis() + 60000; opened == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            opened = shadowOf(driver.app).getNextStartedActivity();
        }
        return opened;
    }

    /** Taps the shown view with this text under root (its first clickable ancestor), laying root out first. */
    private static boolean tap(View root, String text) {
        // A missing root returns false, so a caller's awaitCondition keeps retrying.
        if (root == null) {
            return false;
        }
        // Measures and lays out at exactly 900×4000, so views, including scrolled list rows, have
        // bounds before they are searched or clicked.
        root.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 900, 4000);
        if (text == null) {
            return false;
        }
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the string, ignoring case.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            // Walks up through the parents until one has a click listener. The root's parent is
            // not a View, which ends the walk with null.
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) {
                    // The result is performClick's, which is true when a listener was called.
                    return v.performClick();
                }
            }
        }
        return false;
    }

    private static View clickable(View view) {
        // Checks the view first, then its children depth-first in order, returning the first with
        // a click listener, or null if none has one.
        if (view.hasOnClickListeners()) {
            return view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = clickable(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
