/*
 * Guards the agent runs on arguments and state: a failed check throws CustodianException carrying
 * INVALID_ARGUMENT or INVALID_STATE, so callers get one exception type whatever went wrong.
 */
package com.obmelia.drm.agent.downloadable.custodian.android.internal.platform;

import android.os.Looper;

import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;
import com.obmelia.drm.agent.downloadable.custodian.android.exceptions.CustodianException;

/**
 * Argument and state checks of the agent; a failed check throws CustodianException.
 */
public final class Preconditions {
    private Preconditions() {
    }

    /**
     * Same as checkState, so a false condition reports INVALID_STATE, not INVALID_ARGUMENT.
     */
    public static void check(boolean condition) {
        checkState(condition);
    }

    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new CustodianException("Invalid argument", CustodianError.INVALID_ARGUMENT);
        }
    }

    public static void checkState(boolean condition) {
        if (!condition) {
            throw new CustodianException("Invalid state", CustodianError.INVALID_STATE);
        }
    }

    /**
     * Returns the value unchanged, so a check and an assignment fit in one expression; null
     * reports INVALID_ARGUMENT.
     */
    public static <T> T checkNotNull(T value) {
        checkArgument(value != null);
        return value;
    }

    public static void checkNotMainThread() {
        // A thread with no Looper passes; only the main Looper's own thread is refused.
        if (Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper()) {
            throw new CustodianException("Blocking call on the main thread", CustodianError.INVALID_STATE);
        }
    }
}
