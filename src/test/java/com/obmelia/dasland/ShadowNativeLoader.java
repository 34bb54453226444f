package com.obmelia.dasland;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The integrity library (dasl-android) is a device component: its natives keep Robolectric's
 * default answers (no root or emulator flag raised), and loading it always succeeds.
 */
@Implements(NativeLoader.class)
public class ShadowNativeLoader {

    /**
     * Empty: no native library is loaded into the test JVM.
     */
    @Implementation
    protected static void loadLibrary() {
    }
}
