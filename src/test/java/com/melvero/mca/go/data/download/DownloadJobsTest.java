package com.melvero.mca.go.data.download;

import static com.melvero.mca.start.StartDriver.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.util.LongSparseArray;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melvero.mca.go.ViewIds;
import com.melvero.mca.go.application.PayTVApplication;
import com.melvero.mca.go.common.playable.PlayableItem;
import com.melvero.mca.go.data.persistence.DownloadDatabaseCompanion;
import com.melvero.mca.go.detail.VodDetailFragment;
import com.melvero.mca.go.eventbus.dispatchers.ContentEventPoster;
import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.mycontents.activities.MyTVActivity;
import com.melvero.mca.go.player.PlayerTestSupport;
import com.melvero.mca.gvpclient.model.type.ProductType;
import com.melvero.mca.start.StartDriver;
import com.melvero.stub.backend.BackendServer;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_DOWNLOADER_STATE;
import com.telvinex.VOOSMPStreamingDownloaderImpl.VOOSMPStreamingDownloaderImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import pe.movistar.go.R;

/**
 * The download jobs from the launcher, on Wi-Fi with room on the device: after sign-in a movie's
 * detail downloads it (the streaming downloader's stand-in fetches it from the backend), My TV's
 * downloads tab shows it and deletes it; a protected movie ends in the licence server's refusal.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {
    private StartDriver app;

    @Before
    public void signIn() throws Exception {
        app = StartDriver.withBackend(null);
        // A new process has built no download manager nor database yet
        DownloadManagerInjector.INSTANCE.setDownloadManager(null);
        Field database = DownloadDatabaseCompanion.class.getDeclaredField("instance");
        database.setAccessible(true);
        // Nulls the database singleton so this test builds a new one; otherwise an earlier test in
        // the same JVM would leave its rows behind.
        database.set(null, null);
        // Wi-Fi is connected before sign-in, so the app starts online.
        network(ConnectivityManager.TYPE_WIFI, true);
        // Reports external storage as a million blocks, all free and available, so no download is
        // refused for lack of room.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 1000000, 1000000);
        BackendServer.grantRight("SUB2"); // Movies Plus holds the films downloaded here
        app.signInFromLauncher();
    }

    @After
    public void stop() {
        app.stop();
    }

    /** Download from the detail, shown done in My downloads, deleted from the database and the folder. */
    @Test
    public void movieDownloadsShowsInMyDownloadsAndIsDeleted() {
        openDetail(101, "The Long Harbor");
        startDownload();
        app.awaitCondition(d -> "DOWNLOADED".equals(state(101)));
        // localMediaUrl is the manifest's path on disk. Its parent folder holds the download and
        // must be removed by the delete.
        File manifest = new File(item(101).getDtpMedia().localMediaUrl);
        assertTrue(manifest.getPath(), manifest.isFile());
        File folder = manifest.getParentFile();

        openMyDownloads("The Long Harbor");
        app.current.findViewById(ViewIds.download_options_button).performClick();
        clickInDialog(app.app.getString(R.string.downloads_delete));
        // Both conditions: the folder is gone from disk and the title is gone from the list.
        app.awaitCondition(d -> !folder.exists() && find(d.current.getWindow().getDecorView(), "The Long Harbor") == null);
        // The local source lists no items either, so the stored record went too.
        assertTrue(DownloadManagerInjector.INSTANCE.getLocalSource(app.app).fetchItems().isEmpty());
    }

    /**
     * Pause and resume from the action sheet reach the downloader while the movie's segments come in
     * (the stand-in holds them): the pause outlasts the progress timer, the resumed download ends done.
     */
    @Test
    public void downloadIsPausedAndResumedFromTheSheet() throws Exception {
        // The backend holds media segments until the latch counts down, so the download is still
        // running when it gets paused.
        CountDownLatch media = BackendServer.holdMedia();
        openDetail(101, "The Long Harbor");
        startDownload();
        // downloader(101) stays null until the manager has a remote for the item, hence the null
        // check first.
        app.awaitCondition(d -> downloader(101) != null && downloader(101).getCurrentState() == VO_OSMP_DOWNLOADER_STATE.VO_OSMP_DOWNLOADER_STATE_DOWNLOADING);
        openMyDownloads("The Long Harbor");
        app.current.findViewById(ViewIds.download_options_button).performClick();
        clickInDialog(app.app.getString(R.string.downloads_pause));
        app.awaitCondition(d -> "PAUSED_BY_USER".equals(state(101)));
        assertEquals(VO_OSMP_DOWNLOADER_STATE.VO_OSMP_DOWNLOADER_STATE_PAUSED, downloader(101).getCurrentState());
        media.countDown();
        app.awaitCondition(d -> downloader(101).getDuration().getDownloadedStreamDuration() > 0); // the segment in flight arrived
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6)); // past the progress timer's period
        // The progress timer did not turn the paused item back to downloading, even though data
        // arrived.
        assertEquals("PAUSED_BY_USER", state(101));

        app.current.findViewById(ViewIds.download_options_button).performClick();
        clickInDialog(app.app.getString(R.string.downloads_resume));
        app.awaitCondition(d -> "DOWNLOADED".equals(state(101)));
    }

    /** A protected movie's licence is refused by the licence server: the detail shows the download error. */
    @Test
    public void protectedMovieEndsInTheLicenceRefusal() {
        openDetail(104, "Echoes of Steel");
        startDownload();
        String error = app.app.getString(R.string.downloads_error_generic);
        app.awaitCondition(d -> d.visibleTexts().contains(error));
        assertEquals("FAILED", state(104));
    }

    /** Renewing a licence whose end has passed: the licence server refuses, the app offers to delete. */
    @Test
    public void expiredLicenceRenewalIsRefused() {
        openDetail(101, "The Long Harbor");
        startDownload();
        app.awaitCondition(d -> "DOWNLOADED".equals(state(101)));
        // Date(0) puts the licence end at the epoch, long past, so the renewal goes to the licence
        // server.
        item(101).downloadItemInfo.licenceDate = new Date(0);
        openMyDownloads("The Long Harbor");
        app.current.findViewById(ViewIds.download_options_button).performClick();
        clickInDialog(app.app.getString(R.string.downloads_renew));
        String refused = app.app.getString(R.string.downloads_error_no_licence);
        app.awaitCondition(d -> d.dialog() instanceof AlertDialog && d.dialogText().contains(refused));
    }

    /** Downloads need Wi-Fi (the backend allows no mobile data): on mobile data the app refuses with its notice. */
    @Test
    public void onMobileDataTheDownloadIsRefused() {
        network(ConnectivityManager.TYPE_MOBILE, true);
        // Setting the shadow's network sends no broadcast. This one lets CONNECTIVITY_ACTION
        // receivers see the switch.
        app.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        openDetail(101, "The Long Harbor");
        // The bare button, not startDownload: the refusal comes before any audio and subtitle
        // choice.
        fragment().getView().findViewById(ViewIds.progress_container).performClick();
        String notice = app.app.getString(R.string.downloads_error_no_connection);
        app.awaitCondition(d -> d.dialogText() != null && d.dialogText().contains(notice));
        // The refusal created no download item.
        assertNull(item(101));
    }

    /** Offline, the app starts on My downloads alone, with the downloaded movie, which plays from its local files. */
    @Test
    public void offlineStartShowsOnlyTheDownloadsAndPlaysThem() {
        openDetail(101, "The Long Harbor");
        startDownload();
        app.awaitCondition(d -> "DOWNLOADED".equals(state(101)));
        // The app starts again without a network (nor a server to reach)
        network(ConnectivityManager.TYPE_WIFI, false);
        // Stop and then launch is a fresh start of the app with the network already off.
        app.stop();
        app.launch();
        app.awaitCondition(d -> d.dialog() instanceof AlertDialog);
        assertTrue(app.dialogText().contains(app.app.getString(R.string.downloads_no_network_alert_message)));
        ((AlertDialog) app.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.await(MyTVActivity.class);
        app.awaitCondition(d -> find(d.current.getWindow().getDecorView(), "The Long Harbor") != null);
        RecyclerView menu = app.current.findViewById(ViewIds.navigation_drawer);
        // Offline, the drawer holds a single row.
        assertEquals(1, menu.getAdapter().getItemCount());
        assertTrue(app.app.getString(R.string.menu_my_downloads).equalsIgnoreCase(((TextView) find(menu.getChildAt(0), "")).getText().toString()));

        shadowOf(app.app).grantPermissions(Manifest.permission.BLUETOOTH_ADMIN);
        app.current.findViewById(ViewIds.download_options_button).performClick();
        clickInDialog(app.app.getString(R.string.downloads_play));
        PlayerTestSupport player = new PlayerTestSupport(app);
        player.run(() -> player.vod() != null && player.vod().isPlaying());
        // The message carries the visible texts and player dialogs, to show why playback did not
        // start.
        assertTrue(app.visibleTexts() + " " + player.dialogs, player.vod().isPlaying());
    }

    private void network(int type, boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) app.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The DetailedState and the connected flag both follow the one boolean; the other
        // arguments stay fixed.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, connected));
    }

    /** Opens the movie's detail as a cover of the app does, through the bus event it posts. */
    private void openDetail(long id, String title) {
        ContentEventPoster.postProductEvent(id, title, ProductType.MOVIE, "", "", AnalyticsEvent2.UNKNOWN);
        app.awaitCondition(d -> fragment() instanceof VodDetailFragment && d.visibleTexts().contains("Play")
                && d.visibleTexts().contains(title));
    }

    /** The detail's download button, then OK in the audio and subtitle choice. */
    private void startDownload() {
        fragment().getView().findViewById(ViewIds.progress_container).performClick();
        // The first dialog after the tap is the audio and subtitle choice; its positive button
        // accepts it.
        app.awaitCondition(d -> d.dialog() instanceof AlertDialog);
        ((AlertDialog) app.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The detail's download button (once downloaded: its action sheet), then "Go to My downloads". */
    private void openMyDownloads(String title) {
        fragment().getView().findViewById(ViewIds.progress_container).performClick();
        clickInDialog(app.app.getString(R.string.downloads_goto));
        app.await(MyTVActivity.class);
        app.awaitCondition(d -> find(d.current.getWindow().getDecorView(), title) != null);
    }

    private void clickInDialog(String text) {
        app.awaitCondition(d -> d.dialog() != null && find(d.dialog().getWindow().getDecorView(), text) != null);
        View view = find(app.dialog().getWindow().getDecorView(), text);
        // The matched view is often a label inside the clickable row. Climbs to the nearest
        // clickable ancestor; if there is none, the climb leaves the view tree and fails.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Runs the work the click posted before the caller's next step.
        app.step();
    }

    private String state(long id) {
        PlayableItem item = item(id);
        // Null while no current item has the id.
        return item == null ? null : item.downloadItemInfo.state;
    }

    private PlayableItem item(long id) {
        for (PlayableItem item : ((PayTVApplication) app.app).getDownloadManager().getCurrentItems()) {
            if (item.itemId == id) {
                return item;
            }
        }
        return null;
    }

    /** The streaming downloader of the item's download, while it has one. */
    private VOOSMPStreamingDownloaderImpl downloader(long id) {
        // The manager's remotes are keyed by item id. Null until a remote exists for the id.
        Object remote = ((LongSparseArray<?>) ReflectionHelpers.getField(((PayTVApplication) app.app).getDownloadManager(), "remotes")).get(id);
        return remote == null ? null : ReflectionHelpers.getField(remote, "downloadManager");
    }

    private Fragment fragment() {
        List<Fragment> fragments = ((FragmentActivity) app.current).getSupportFragmentManager().getFragments();
        // The last fragment counts as the screen's current one; null when there is none.
        return fragments.isEmpty() ? null : fragments.get(fragments.size() - 1);
    }
}
