package com.obmelia.dasland;

/**
 * Helper class to track whether the native library has been loaded.
 */
final class NativeLoader {

    /**
     * Guarded by the class lock through the synchronized methods.
     */
    private static boolean loaded = false;

    /**
     * Loads the native library.
     */
    static synchronized void loadLibrary() {
        if (!loaded) {
            try {
                System.loadLibrary("dasl-android");
                loaded = true;
            } catch (Error e) {
                // The original Error is dropped; only this message reaches the caller.
                throw new RuntimeException("Could not load dasland native library");
            }
        }
    }

    /**
     * Sets the flag without loading anything, so later loadLibrary calls do nothing.
     */
    static synchronized void markLoaded() {
        loaded = true;
    }
}
