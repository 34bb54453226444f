package com.obmelia.drm.agent.downloadable.custodian.android.internal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;
import com.obmelia.drm.agent.downloadable.custodian.android.exceptions.CustodianException;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.platform.Preconditions;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Native library loader.
 */
public final class NativeLibraryLoader {

    private Map<String, Boolean> loadedLibraries = new HashMap<String,Boolean>();

    /** Load a given library, returns whether it could be loaded. */
    private static boolean loadNativeLibrary(boolean error, String dir, String lib) {
        // dir must end with a separator because it is joined to lib by plain concatenation.
        File recompiledLibFile = new File(dir + lib);
        try {
            loadLibraryFile(recompiledLibFile);
            return true;
        } catch (Throwable t) {
            // Re-use string structure of input library, for example
            // input is "libcustodian_gdb.so", the substring generates "custodian_gdb"
            String libName = lib.substring(3, lib.length() - 3);
            try {
                System.loadLibrary(libName);
                return true;
            } catch (Throwable t2) {
                // Failure to load library, ignore
                return false;
            }
        }
    }

    /**
     * Load one or more native libraries in the order given.
     * The logic will stop at first library that is successfully loaded.
     * Note that this method is synchronized so that it is thread safe.
     * */
    synchronized final void loadAnyLibrary(final Context context, boolean error, final String... libNames) {
        // First check if a specified native library was already loaded
        for (String libName : libNames) {
            // A name recorded as loaded ends the call at once; only true is ever stored, so failed
            // names are tried again on each call.
            Boolean isLoaded = this.loadedLibraries.get(libName);
            if (isLoaded != null) {
                if (isLoaded) {
                    return;
                }
            }
        }

        String libDir = null;
        try {
            // Determine native library directory
            libDir = getNativeLibraryDirectory(context);
        } catch (Exception e) {
            // Default location if native library directory could not be found.
            libDir = "/system/lib/";
        }

        boolean libLoaded = false;	// Flag is set to true once library is loaded.
        // Names are tried in order and the first one that loads wins; an app-directory file is
        // preferred, and /system/lib/ or System.loadLibrary is the fallback.
        for (String libName : libNames) {
            File recompiledLibFile = new File(libDir, libName);
            // If the recompiled lib file exists, then load the library from it.
            if(!recompiledLibFile.exists()) {
                // Try loading from the standard (i.e. prebuilt) location for the given library if doesn't exist above.
                if (loadNativeLibrary(error, "/system/lib/", libName)) {
                    libLoaded = true;
                    this.loadedLibraries.put(libName, true);
                    break;
                }

            } else {
                try {
                    // this will load the library from the given absolute path
                    loadLibraryFile(recompiledLibFile);
                    libLoaded = true;
                } catch (Throwable t) {
                    libLoaded = loadNativeLibrary(error, "/system/lib/", libName);
                }
                if (libLoaded) {
                    this.loadedLibraries.put(libName, true);
                    break;
                }
            }
        }

        // If no name could be loaded by any route, the caller gets INVALID_STATE instead of a
        // later UnsatisfiedLinkError.
        if (!libLoaded)
            throw new CustodianException("Could not load native library", CustodianError.INVALID_STATE);
    }

    /** Internal helper method to load given library file. */
    private static void loadLibraryFile(final File libFile) {
        // Checking existence and readability first yields specific error codes instead of a
        // generic link error.
        if (!libFile.exists())
            throw new CustodianException("Native library not found: " + libFile, CustodianError.NOT_FOUND);

        if (!libFile.canRead())
            throw new CustodianException("Native library can not be read: " + libFile, CustodianError.INVALID_STATE);

        // All okay, load library
        try {
            System.load(libFile.getAbsolutePath());
        } catch (final Error e) {
            throw new CustodianException("Error occurred while loading native library: " + e.getMessage(), CustodianError.INVALID_STATE, e);
        }
    }

    /** Internal data directory cache. */
    private String dataDirCache = null;

    /** Determine location of application data directory. */
    final String getDataDirectory(final Context context) {
        // The first successful result is cached for the life of this loader and the context is not
        // checked again.
        if (dataDirCache != null) return dataDirCache;

        Preconditions.checkNotNull(context);

        String dataDirPath = null;

        try {
            // Attempt to resolve .dataDir directly on the application context
            final ApplicationInfo appInfo = context.getApplicationInfo();
            // The field is read by reflection; if that fails, the parent of getFilesDir() is used
            // instead.
            dataDirPath = (String) ApplicationInfo.class.getField("dataDir").get(appInfo);
        } catch (Exception e) {
            // Fallback is to resolve the application context parent
            final File file = context.getFilesDir();
            if (null != file) {
                dataDirPath = file.getParent();
            }
        }

        if (null == dataDirPath)
            throw new CustodianException("Unable to resolve application data directory", CustodianError.INVALID_STATE);

        final File dataDir = new File(dataDirPath);

        if (!dataDir.exists())
            throw new CustodianException("Application data directory not found: " + dataDirPath, CustodianError.NOT_FOUND);

        if (!dataDir.canRead())
            throw new CustodianException("Application data directory can not be read: " + dataDirPath, CustodianError.INVALID_STATE);

        // Stored with a trailing slash so callers can append file names directly.
        dataDirCache = dataDirPath.endsWith("/") ? dataDirPath : dataDirPath + "/";

        return dataDirCache;
    }

    /** Internal native library directory cache. */
    private String nativeLibDirCache = null;

    /** Determine location of application native library directory. */
    final String getNativeLibraryDirectory(final Context context) {
        if (nativeLibDirCache != null) return nativeLibDirCache;

        Preconditions.checkNotNull(context);

        final ApplicationInfo appInfo = context.getApplicationInfo();

        File libDir = null;
        String nativeLibraryDirPath = null;

        try {
            // Attempt to resolve .nativeLibraryDir
            nativeLibraryDirPath = (String) ApplicationInfo.class.getField("nativeLibraryDir").get(appInfo);
        } catch (Exception e) {
            // Fallback is to resolve the dataDir subdirectory "lib"
            String dataDir = getDataDirectory(context);
            // dataDir always ends with "/", so this gives a path like "/data/x//lib", which still
            // resolves to the same directory.
            if (dataDir != null && !TextUtils.isEmpty(dataDir))
                nativeLibraryDirPath = dataDir + "/lib";
        }

        if(null != nativeLibraryDirPath)
            libDir = new File(nativeLibraryDirPath);

        // If unable to determine native library directory, or it exists but is empty,
        // fallback to default location '/system/lib/'
        if (null == libDir || !libDir.exists() || !libDir.isDirectory() || ( libDir.listFiles().length == 0 )) {
            nativeLibraryDirPath = "/system/lib/";
            libDir = new File(nativeLibraryDirPath);
            if (!libDir.exists())
                throw new CustodianException("Specified native library directory does not exist: " + nativeLibraryDirPath, CustodianError.NOT_FOUND);
        }

        if (!libDir.canRead())
            throw new CustodianException("Specified native library directory can not be read: " + nativeLibraryDirPath, CustodianError.INVALID_STATE);

        // A trailing slash is added only when it is missing, e.g. "/a/lib" becomes "/a/lib/".
        nativeLibDirCache = nativeLibraryDirPath + (nativeLibraryDirPath.endsWith("/") ? "" : "/");

        return nativeLibDirCache;
    }
}
