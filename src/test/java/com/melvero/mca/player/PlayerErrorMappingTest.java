/*
 * Feeds player SDK callback events through TelviNexPlayer.onVoEvent with a recording
 * PlaybackEvents and checks the type, key and fatal flag that each reported error gets. JUnit
 * builds a new instance for every test method, so each test starts with a fresh player and an
 * empty error list. The listener records one line per onPlaybackError call. The assertions compare
 * those lines in the order the events were sent.
 */
package com.melvero.mca.player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.melvero.mca.error.PlayerErrorCode;
import com.melvero.mca.media.model.type.PlayerErrorType;
import com.telvinex.OSMPPlayer.VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID;
import com.telvinex.OSMPPlayer.VOCommonPlayerListener.VO_OSMP_SRC_ADAPTIVE_STREAMING_ERROR_EVENT;
import com.telvinex.OSMPPlayer.VOCommonPlayerListener.VO_OSMP_SRC_ADAPTIVE_STREAMING_WARNING_EVENT;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The player SDK's events become the app's errors: their type, their key, and whether they end playback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayerErrorMappingTest {

    /**
     * Holds one "type key fatal" line per reported error, in call order.
     */
    private final List<String> errors = new ArrayList<>();
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The same instance goes to every event of a test, including each of the sixteen chunk
     * warnings in the last test.
     */
    private final TelviNexPlayer player = new TelviNexPlayer(context, 7);
    private final PlaybackEvents events = new PlaybackEvents() {
        public void onWaitingForLicense() {}
        public void onDrmPrepared(boolean isPrepared, String url) {}
        public void onPrepareStart() {}
        // Records the error as the enum's string form, the key and the fatal flag, ignoring url
        // and message. It returns false for every error.
        public boolean onPlaybackError(PlayerErrorType type, String key, String url, boolean fatal, String message) {
            errors.add(type + " " + key + " " + fatal);
            return false;
        }
        public void onDrmReleased() {}
        public void onSubtitleReady(String path) {}
        public void onPrepared() {}
        public void onRightsResult(boolean buffering) {}
        public void onCompleted() {}
        public void onDrmInitResult(boolean inited) {}
    };

    /**
     * Only id and param1 vary between cases; the second parameter is always 0, the object null and
     * the url fixed.
     */
    private void event(VO_OSMP_CB_EVENT_ID id, int param1) {
        TelviNexPlayer.onVoEvent(id, param1, 0, null, "http://media/x.m3u8", events, null, context, player);
    }

    @Test
    public void errorsAreTypedKeyedAndMarkedFatal() {
        // A DRM failure with param 5 is expected as ERRORPLAYREADY and fatal, with a key made of
        // the event id in lowercase hex followed by _5.
        event(VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_DRM_FAIL, 5);
        // A connection failure with param 0 is expected as fatal ERRORMEDIAPLAYER, with a key of
        // the hex event id alone and no suffix.
        event(VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_CONNECTION_FAIL, 0);
        // A DRM licence streaming error is expected as ERRORPLAYREADY with an _2 suffix on the
        // key, and as not fatal.
        event(VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_ERROR, VO_OSMP_SRC_ADAPTIVE_STREAMING_ERROR_EVENT
                .VO_OSMP_SRC_ADAPTIVE_STREAMING_ERROR_EVENT_STREAMING_DRMLICENSEERROR.getValue());
        assertEquals(List.of(
                "ERRORPLAYREADY " + Integer.toHexString(VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_DRM_FAIL.getValue()) + "_5 true",
                "ERRORMEDIAPLAYER " + Integer.toHexString(VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_CONNECTION_FAIL.getValue()) + " true",
                "ERRORPLAYREADY " + Integer.toHexString(VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_ERROR.getValue()) + "_2 false"),
                errors);
    }

    @Test
    public void withoutNetworkAStreamingErrorIsAFatalNetworkError() {
        // With a null active network, Robolectric's ConnectivityManager shadow reports no
        // connection, and this streaming error is then expected as a fatal NETWORK_ERROR.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        event(VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_ERROR, VO_OSMP_SRC_ADAPTIVE_STREAMING_ERROR_EVENT
                .VO_OSMP_SRC_ADAPTIVE_STREAMING_ERROR_EVENT_STREAMING_DOWNLOADFAIL.getValue());
        // The expected key comes from PlayerErrorCode.toEventKey, so this case follows that
        // helper's format rather than spelling the key out.
        assertEquals(List.of("NETWORK_ERROR " + PlayerErrorCode.toEventKey(VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_ERROR,
                1, null) + " true"), errors);
    }

    @Test
    public void chunkWarningsEndPlaybackOnTheSixteenthInARow() {
        int chunkError = VO_OSMP_SRC_ADAPTIVE_STREAMING_WARNING_EVENT.VO_OSMP_SRC_ADAPTIVE_STREAMING_WARNING_EVENT_CHUNK_DOWNLOADERROR.getValue();
        // Fifteen chunk download warnings in a row must report nothing.
        for (int i = 0; i < 15; i++) {
            event(VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_WARNING, chunkError);
        }
        assertEquals(0, errors.size());
        event(VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_WARNING, chunkError);
        assertEquals(1, errors.size());
        // Only the type prefix and the fatal suffix are checked; the key of this error is not
        // pinned.
        assertEquals(true, errors.get(0).startsWith("ERRORMEDIAPLAYER") && errors.get(0).endsWith("true"));
    }
}
