/*
 * A single shared manager that repeats a heartbeat on an Android Handler. startHeartbeat posts
 * heartbeatTask at once. Each run cancels pending posts, signs in twice, and through
 * HeartbeatCallback posts itself again after the configured interval, while HeartbeatSender sends
 * the request built from playbackState. stopHeartbeat, called directly or by
 * HeartbeatResponseListener on certain error codes, removes pending runs. The Context is held
 * weakly, and the session callbacks cast it to SessionListener.
 */
package com.melvero.mca.go.player.fragments.live.presenter;

import android.content.Context;
import android.os.Handler;

import com.melvero.mca.go.player.live.LiveEpgInfo;
import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.GvpSession;

import java.lang.ref.WeakReference;

/**
 * Sends periodic heartbeats to inform the backend that the client maintains the playback session.
 */
public class HeartbeatManager {

    static final String TAG = "a";
    /**
     * One instance is shared by every caller. getInstance creates it, and peekInstance returns
     * null until getInstance has been called.
     */
    private static HeartbeatManager instance;
    // ////////////////////////////////////////////////////////////////////////
    // Attributes
    // ////////////////////////////////////////////////////////////////////////
    WeakReference<Context> contextRef;
    protected Handler handler;

    /**
     * Cleared by stopHeartbeat and set by startHeartbeat and scheduleHeartbeat. HeartbeatRunnable
     * reads it to decide whether to schedule the next run.
     */
    boolean heartbeatActive;
    /**
     * Must be set before a heartbeat runs, because HeartbeatSender reads channel, schedule and
     * stream from it without a null check.
     */
    LiveEpgInfo playbackState;

    /**
     * One Runnable instance is kept, so removeCallbacks in stopHeartbeat matches every pending
     * post of it.
     */
    private final Runnable heartbeatTask = new HeartbeatRunnable(this);

    // ////////////////////////////////////////////////////////////////////////
    // Constructor
    // ////////////////////////////////////////////////////////////////////////
    // Solo se guarda una referencia débil al Context.
    private HeartbeatManager(Context context) {
        setContext(context);
    }

    public static HeartbeatManager getInstance(Context context) {
        // Every call replaces the held Context with the caller's, even when the instance already
        // exists.
        if (instance == null) instance = new HeartbeatManager(context);
        instance.setContext(context);
        return instance;
    }

    public static HeartbeatManager peekInstance() {
        return instance;
    }

    private void setContext(Context context) {
        contextRef = new WeakReference<Context>(context);
    }

    public final void startHeartbeat() {
        heartbeatActive = true;
        // The first run happens as soon as the Handler's looper gets to it. Later runs are spaced
        // by scheduleHeartbeat.
        getHandler().post(heartbeatTask);
    }

    public final void stopHeartbeat() {
        // Without a Handler nothing was ever posted, so heartbeatActive is left unchanged.
        if (handler != null) {
            handler.removeCallbacks(heartbeatTask);
            heartbeatActive = false;
        }
    }

    protected final void scheduleHeartbeat(GvpSession session) {
        if (session != null) {
            // The interval is in seconds. For example, 30 gives postDelayed a delay of 30 * 1000L
            // = 30000 ms, and the long literal keeps the product in long arithmetic.
            final int INTERVAL = GvpConfiguration.getSettings().playbackHeartbeatInterval;
            if (INTERVAL > 0) {
                heartbeatActive = true;
                getHandler().postDelayed(heartbeatTask, INTERVAL * 1000L);
            }
        }
    }

    /**
     * Obtiene el manejador
     *
     * @return el manejador
     */
    private Handler getHandler() {
        if (handler == null)
            handler = new Handler();
        return handler;
    }

}
