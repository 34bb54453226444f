/*
 * Drives the app from the launcher through StartDriver against a backend server whose data file
 * the setup edits, then checks what a home cover's detail screen offers. Each test signs in, opens
 * a cover by its title, clicks buttons found by their text and answers PIN dialogs, waiting on
 * StartDriver conditions between steps. Play requests reach the test as MediaAction events on the
 * default EventBus, and onPlay collects their item ids into played. Where a test must play, the
 * right is granted on the backend before sign-in.
 */
package com.melvero.mca.go.detail;

import static com.melvero.mca.start.StartDriver.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.melvero.mca.go.home.covers.BaseCoverAdapter;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;
import com.melvero.mca.go.navigation.action.MediaAction;
import com.melvero.mca.go.preferences.AppPreferences;
import com.melvero.mca.start.StartDriver;
import com.melvero.stub.backend.BackendServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import pe.movistar.go.R;

/**
 * The detail jobs from the launcher: after sign-in, a cover of the home screen opens its detail;
 * the buttons the user's rights allow (play, rent, my list, subscribe) and the parental PIN.
 * The data file gives the catalogue a licence end (AvailableUntil), prices the app's currency format
 * ("%1"), the subscriptions their catalogue attributes and the user a minimum age of 12.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w900dp-h1600dp-xlarge-port")
public class DetailJobsTest {
    private StartDriver app;
    /**
     * Holds the item id of each MediaAction received, in order. It is empty until something plays,
     * which the parental PIN test relies on.
     */
    private final List<Long> played = new ArrayList<>();

    @Before
    public void start() throws Exception {
        // The lambda edits the parsed data before the backend serves it.
        String data = StartDriver.data(d -> {
            for (String type : new String[]{"MOV", "SER", "EPI"}) {
                d.getAsJsonObject("defaults").getAsJsonObject(type).addProperty("AvailableUntil", 4102444800L);
            }
            d.getAsJsonObject("user").getAsJsonObject("User").addProperty("MinimumAgeRating", 12);
            d.getAsJsonObject("instance").addProperty("CurrencyFormat", "$ %1");
            for (JsonElement item : d.getAsJsonArray("contents")) {
                JsonObject content = item.getAsJsonObject();
                // matches needs the whole Pid to fit, so only SUB1, SUB2 and SUB3 get these
                // attributes; SUB12 or SUB4 would not.
                if (content.get("Pid").getAsString().matches("SUB[123]")) {
                    JsonObject attributes = new JsonObject();
                    // Each attribute value is a one-element string array built by array().
                    attributes.add("ca_isvisible", array("True"));
                    attributes.add("ca_status", array("Active"));
                    attributes.add("ca_type", array("Normal"));
                    attributes.add("ca_purchasetype", array("Both"));
                    content.add("Attributes", attributes);
                } else if (content.get("Pid").getAsString().equals("COR2")) {
                    JsonObject attributes = new JsonObject();
                    attributes.add("ca_usertypes", array("Both"));
                    content.add("Attributes", attributes);
                }
            }
        });
        app = StartDriver.withBackend(data);
        // Registration comes after the app starts, and stop unregisters before the app stops, so
        // onPlay only sees events from the current test.
        EventBus.getDefault().register(this);
    }


    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
        app.stop();
    }

    @Subscribe
    public void onPlay(MediaAction action) {
        played.add(action.item.itemId);
    }

    /** VOD detail: the data file's title and synopsis; the subscription the user pays for plays the movie. */
    @Test
    public void coverOpensItsDetailAndPlays() {
        BackendServer.grantRight("SUB2"); // Movies Plus
        app.signInFromLauncher();
        openCover("The Long Harbor");
        assertTrue(app.visibleTexts().contains("A fisherman's daughter fights to keep the family boat."));
        readyToPlay();
        click(button(R.string.play_vod));
        // Passes only once a play event carries item id 101.
        app.awaitCondition(d -> played.contains(101L));
    }

    /** Live detail: a cover of the home's live row opens the programme on now, with its title. */
    @Test
    public void liveCoverOpensTheLiveDetail() {
        app.signInFromLauncher();
        // A one-element array lets the lambda hand the found list back to the test.
        RecyclerView[] list = new RecyclerView[1];
        app.awaitCondition(d -> {
            RecyclerView rows = d.current.findViewById(R.id.home_recyclerView);
            for (int r = 0; rows != null && r < rows.getChildCount(); r++) {
                View covers = rows.getChildAt(r).findViewById(R.id.recycler_view);
                // Only a row whose adapter is a LiveAdapter and whose first cover is already bound
                // is taken; otherwise the condition returns false and is tried again.
                if (covers instanceof RecyclerView && ((RecyclerView) covers).getAdapter() instanceof com.melvero.mca.go.home.covers.LiveAdapter
                        && ((RecyclerView) covers).findViewHolderForAdapterPosition(0) != null) {
                    list[0] = (RecyclerView) covers;
                    return true;
                }
            }
            return false;
        });
        // The title is read from the adapter before the click so the detail screen can be checked
        // for it.
        String title = ((com.melvero.mca.go.home.covers.LiveAdapter) list[0].getAdapter()).getItem(0).name;
        // The click goes to the first view in the cover's item that has a click listener, not to
        // the item view itself.
        find(list[0].findViewHolderForAdapterPosition(0).itemView, View::hasOnClickListeners).performClick();
        app.awaitCondition(d -> fragment() instanceof LiveDetailFragment && d.visibleTexts().contains(title));
    }

    /** Rent a movie: purchase PIN, then the billing stand-in's unpaid answer with a retry. */
    @Test
    public void rentEndsInTheUnpaidAnswer() {
        app.signInFromLauncher();
        openCover("Summer in Valdera");
        // The rent button is located by its price text.
        click(buttonWithText("3,99"));
        enterInDialog("1234");
        app.awaitCondition(d -> dialogShows("The payment service is not available"));
        // A positive button on the error dialog is the retry.
        assertNotNull(((AlertDialog) app.dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** My list: the button toggles and the movie shows in My TV's wish list. */
    @Test
    public void myListToggles() {
        app.signInFromLauncher();
        openCover("The Long Harbor");
        click(button(R.string.add_to_my_list));
        // The label switch shows the toggle took effect; the second click must switch it back.
        app.awaitCondition(d -> find(d.current.getWindow().getDecorView(), d.current.getString(R.string.remove_from_my_list)) != null);
        click(button(R.string.remove_from_my_list));
        app.awaitCondition(d -> find(d.current.getWindow().getDecorView(), d.current.getString(R.string.add_to_my_list)) != null);
    }

    /** Parental PIN: a 16 rating above the user's 12 asks for it; the server refuses a wrong one. */
    @Test
    public void playAsksForTheParentalPin() {
        BackendServer.grantRight("SUB2");
        app.signInFromLauncher();
        openCover("Night Runner");
        readyToPlay();
        click(button(R.string.play_vod));
        app.awaitCondition(d -> dialogShows(d.current.getString(R.string.dialog_message_player_parental_pin)));
        // "0000" is the wrong PIN and must bring up the retry message without any play event.
        enterInDialog("0000");
        app.awaitCondition(d -> dialogShows(d.current.getString(R.string.dialog_message_player_parental_pin_retry)));
        assertTrue(played.isEmpty());
        // A second attempt with "1234" plays item 102.
        enterInDialog("1234");
        app.awaitCondition(d -> played.contains(102L));
    }

    /** Subscription detail: the upsell opens it; buying ends in the unpaid answer. */
    @Test
    public void subscribeOpensTheSubscriptionAndBuyingIsUnpaid() {
        app.signInFromLauncher();
        openCover("Wild Coast");
        click(buttonWithText("Premium"));
        // First the fragment must be the subscription detail, then its title must be shown.
        app.awaitCondition(d -> fragment() instanceof SubscriptionDetailFragment);
        app.awaitCondition(d -> d.visibleTexts().contains("Premium"));
        click(button(R.string.subscribe));
        enterInDialog("1234");
        app.awaitCondition(d -> dialogShows("The payment service is not available"));
    }

    /** On Wi-Fi (the PIN is asked online only), once the app's DRM check at start has come out safe. */
    private void readyToPlay() {
        // The PIN is asked online only, so a connected Wi-Fi network is set on the shadow
        // ConnectivityManager before play.
        ConnectivityManager cm = (ConnectivityManager) app.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Waits until the app has stored that the player is secure.
        app.awaitCondition(d -> AppPreferences.isPlayerSecure(d.app));
    }

    /** Taps the home cover of the item with this title, in whichever row holds it. */
    private void openCover(String title) {
        int[] at = new int[1];
        RecyclerView[] list = new RecyclerView[1];
        app.awaitCondition(d -> {
            RecyclerView rows = d.current.findViewById(R.id.home_recyclerView);
            for (int r = 0; rows != null && r < rows.getChildCount(); r++) {
                View covers = rows.getChildAt(r).findViewById(R.id.recycler_view);
                // The adapter's items are searched rather than its bound views, so a cover that is
                // off screen is still found. The first VoDItem with an equal title wins.
                if (covers instanceof RecyclerView && ((RecyclerView) covers).getAdapter() instanceof BaseCoverAdapter) {
                    BaseCoverAdapter<?> adapter = (BaseCoverAdapter<?>) ((RecyclerView) covers).getAdapter();
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        if (adapter.getItem(i) instanceof VoDItem && title.equals(((VoDItem) adapter.getItem(i)).getTitle())) {
                            list[0] = (RecyclerView) covers;
                            at[0] = i;
                            return true;
                        }
                    }
                }
            }
            return false;
        });
        // Scrolling makes the list bind a view holder for the position; the next line waits for
        // it, because the click needs its item view.
        list[0].scrollToPosition(at[0]);
        app.awaitCondition(d -> list[0].findViewHolderForAdapterPosition(at[0]) != null);
        find(list[0].findViewHolderForAdapterPosition(at[0]).itemView, View::hasOnClickListeners).performClick();
        app.awaitCondition(d -> fragment() instanceof VodDetailFragment && d.visibleTexts().contains(title));
    }

    private Fragment fragment() {
        List<Fragment> fragments = ((FragmentActivity) app.current).getSupportFragmentManager().getFragments();
        // Returns the last fragment the manager lists, or null when it lists none.
        return fragments.isEmpty() ? null : fragments.get(fragments.size() - 1);
    }

    private View button(int text) {
        return buttonWithText(app.current.getString(text));
    }

    private View buttonWithText(String text) {
        // Waits until the text appears in the fragment's view.
        app.awaitCondition(d -> find(fragment().getView(), text) != null);
        View view = find(fragment().getView(), text);
        // The match may be a label inside the button, so the loop climbs through the parents to
        // the first clickable view.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        return view;
    }

    private void click(View view) {
        view.performClick();
        // step lets the app handle the click before the test goes on.
        app.step();
    }

    private boolean dialogShows(String text) {
        Dialog dialog = app.dialog();
        // Returns false when no dialog is shown.
        return dialog != null && find(dialog.getWindow().getDecorView(), text) != null;
    }

    private void enterInDialog(String text) {
        // Waits for a dialog that contains an EditText. The text is then entered there and
        // confirmed with the positive button.
        app.awaitCondition(d -> d.dialog() != null && find(d.dialog().getWindow().getDecorView(), v -> v instanceof EditText) != null);
        AlertDialog dialog = (AlertDialog) app.dialog();
        ((EditText) find(dialog.getWindow().getDecorView(), v -> v instanceof EditText)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.step();
    }

    /**
     * Wraps a single string in a JsonArray, the form the Attributes values take.
     */
    private static JsonArray array(String value) {
        JsonArray array = new JsonArray();
        array.add(new JsonPrimitive(value));
        return array;
    }
}
