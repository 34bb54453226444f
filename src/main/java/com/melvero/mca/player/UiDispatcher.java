/*
 * Turns player events into Runnable tasks and runs them on an Activity's UI thread, addressed to a
 * PlayerListener. The dispatcher holds both through weak references, so it never keeps them alive.
 * postToUi drops a task once either has been collected, and each task checks the listener again
 * when it runs.
 */
package com.melvero.mca.player;

import android.app.Activity;

import com.melvero.mca.media.model.type.PlayerErrorType;

import java.lang.ref.WeakReference;

/**
 * User interface event dispatcher
 *
 */
public final class UiDispatcher {
    /**
     * Package-private so that the notification tasks can read the listener directly when they run.
     */
    WeakReference<PlayerListener> listenerRef;
    private WeakReference<Activity> activityRef;
    public UiDispatcher(final Activity activity, final PlayerListener listener) {
        this.activityRef = new WeakReference<Activity>(activity);
        this.listenerRef = new WeakReference<PlayerListener>(listener);
    }

    public final void notifyLicenseStart() {
        postToUi(new LicenseStartTask(this));
    }

    public final void notifyPlaybackError(PlayerErrorType errorType, final String message, boolean info, String infoPurchase) {
        postToUi(new ErrorNotifyTask(this, errorType, message, info, infoPurchase));
    }

    public final void notifyPrepared() {
        postToUi(new PreparedNotifyTask(this));
    }

    public final void notifySelectedVideoUrlChanged(int type,String message,boolean errorLabel) {
        postToUi(new SelectedVideoUrlChangedTask(this, type,message,errorLabel));
    }


    /**
     * Runs the task on the UI thread if neither the listener nor the activity has been released.
     *
     * @param r task to run
     */
    final void postToUi(final Runnable r) {
        // runOnUiThread runs the task at once when called on the UI thread and otherwise queues
        // it, so callers may post from any thread.
        if (this.activityRef.get() != null && this.listenerRef.get() != null) {
            this.activityRef.get().runOnUiThread(r);
        }
    }

}
