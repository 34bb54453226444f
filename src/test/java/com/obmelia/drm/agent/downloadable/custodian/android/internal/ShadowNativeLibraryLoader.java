package com.obmelia.drm.agent.downloadable.custodian.android.internal;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

/**
 * The agent's native library is its stand-in here (see ShadowCustodianContextDelegate), so loading
 * it always succeeds, from the app's own library folder.
 */
@Implements(NativeLibraryLoader.class)
public class ShadowNativeLibraryLoader {

    /**
     * Loads nothing and never throws, whatever the library names or the error flag.
     */
    @Implementation
    protected void loadAnyLibrary(Context context, boolean error, String... libNames) {
    }

    @Implementation
    protected String getNativeLibraryDirectory(Context context) {
        File libDir = new File(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir, "lib");
        // Created so that callers that look inside find the folder; an existing folder is kept as
        // it is.
        libDir.mkdirs();
        // The trailing slash lets a caller append a library file name directly.
        return libDir.getAbsolutePath() + "/";
    }
}
