/*
 * Gathers file, asset and device helpers: copying bundled assets into app storage, downloading a
 * URL to disk, deriving a cache path for a URL, probing PATH for an su binary, locating the native
 * library directory and reading an asset into memory. getCachedFilePath yields a deterministic
 * local path that downloadFile can fill. Concurrent downloadFile calls in one process coordinate
 * through the shared ACTIVE_DOWNLOADS set, which is only read or written under its own lock. Every
 * member is static and the class cannot be instantiated.
 */
package com.melvero.mca.drm.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Environment;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class FileUtils {

    private static final String TAG = "a";

    /**
     * Temp-file paths currently being written by downloadFile calls in this process; HashSet is
     * not thread-safe, so every access synchronizes on the set itself.
     */
    private static final Set<String> ACTIVE_DOWNLOADS = new HashSet<>();

    private FileUtils() {
        // Prevent instantiation
    }

    /**
     * Copies each entry listed under asset folder root into getFilesDir()/targetFolder, creating
     * that one directory level with mkdir when absent. A failing listing returns silently, and an
     * empty listing creates nothing.
     */
    public static void copyAssetFolder(final Context context, final String root, final String targetFolder) {

        final AssetManager assetManager = context.getAssets();

        String[] files = null;
        try {
            files = assetManager.list(root);
        } catch (final IOException iOException) {
            return;
        }

        // Stays false when mkdir fails, which skips copying altogether.
        boolean mkdirsSuccessful = false;

        // Create the directory
        if (files.length > 0) {
            final File targetDir = new File(context.getFilesDir(), targetFolder);
            if (targetDir.exists()) {
                try {
                    for (final String s : assetManager.list(targetDir.getAbsolutePath())) {
                        new File(s).delete();
                    }
                } catch (final IOException iOException) {
                    return;
                }
                mkdirsSuccessful = true;
            } else {
                mkdirsSuccessful = targetDir.mkdir();
            }

            if (mkdirsSuccessful) {

                for (String file : files) {
                    String dest = null;
                    String src = null;
                    InputStream is = null;
                    OutputStream os = null;
                    // Each entry is copied on its own, so an IOException only skips that entry and
                    // the loop moves on.
                    try {
                        src = root + "/" + file;
                        dest = targetDir.getAbsolutePath() + "/" + file;

                        is = assetManager.open(src);
                        // FileOutputStream truncates an existing file of the same name, so running
                        // again overwrites earlier copies.
                        os = new FileOutputStream(dest);
                        copyStream(is, os);

                        is.close();
                        os.flush();
                        os.close();
                    } catch (final IOException iOException) {
                        // Skip files that can't be copied
                    }
                }
            }
        }
    }

    /**
     * Whether a downloadFile call in this process is writing the given temp file.
     */
    private static boolean isDownloading(final String tmp) {
        synchronized (ACTIVE_DOWNLOADS) {
            return ACTIVE_DOWNLOADS.contains(tmp);
        }
    }

    /**
     * Copies in 1 KB chunks until read returns -1; neither stream is closed here, so callers own
     * flushing and closing.
     */
    private static void copyStream(final InputStream is, final OutputStream os) throws IOException {
        final byte[] buffer = new byte[1024];
        int len;
        while ((len = is.read(buffer)) != -1) {
            os.write(buffer, 0, len);
        }
    }

    /**
     * Downloads someUrl into path + ".tmp", then renames it to path. A temp file that exists on
     * entry while another call in this process downloads it is waited for, and this call returns
     * true if path exists with a non-zero length. Any failure deletes the temp file and returns
     * false.
     */
    public static boolean downloadFile(final String someUrl, final String path) {
        // Built before the null check; a null path gives the string "null.tmp" here, but the
        // method returns false before it is used.
        final String tmp = path + ".tmp";
        FileOutputStream fos = null;

        if (path == null) {
            return false;
        }

        HttpURLConnection conn = null;
        // True only when this call added tmp to ACTIVE_DOWNLOADS, so the finally block releases
        // only its own claim and never one held by a concurrent call.
        boolean claimed = false;

        try {
            final File temp = new File(tmp);

            // Downloading file to temp. Wait for it, then use it
            if (temp.exists()) {

                // Polls every 100 ms with no upper limit. It returns once the temp file has
                // been renamed or deleted, or no download in this process owns it.
                while (temp.exists() && isDownloading(tmp)) {
                    Thread.sleep(100l);
                }

                final File out = new File(path);
                // The finished file is reused only if non-empty; otherwise this call downloads
                // afresh.
                if (out.exists() && out.length() > 0) {
                    return true;
                }
            }

            // Set.add returns false when another call already holds tmp; this call still proceeds,
            // but claimed stays false.
            synchronized (ACTIVE_DOWNLOADS) {
                claimed = ACTIVE_DOWNLOADS.add(tmp);
            }
            // Opened before connecting, so a network failure leaves an empty temp file for the
            // catch block to delete.
            fos = new FileOutputStream(temp);

            final URL url = new URL(someUrl);
            // This is a static setting on HttpURLConnection and applies to every connection
            // created afterwards in the process, not just this one.
            HttpURLConnection.setFollowRedirects(true);

            // Firebase Performance Monitoring wraps the connection so the request is measured.
            conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            conn.setUseCaches(true);
            // Timeouts are in milliseconds, 2 s to connect and 3 s between reads; exceeding either
            // throws into the catch block.
            conn.setConnectTimeout(2000);
            conn.setReadTimeout(3000);
            conn.setRequestProperty("Connection", "Close");

            final InputStream is = conn.getInputStream();

            // A status of 400 or more throws with the code as its message, which reaches the catch
            // block that deletes the temp file.
            if (is == null || conn.getResponseCode() >= 400) {
                throw new FileNotFoundException(String.valueOf(conn.getResponseCode()));
            } else {
                copyStream(is, fos);

                fos.flush();
                fos.close();
            }

            if (tmp != null && !tmp.isEmpty() && tmp.length() != 0) {
                if (path != null && !path.isEmpty()) {

                    final File tempF = new File(tmp);
                    final File finalPath = new File(path);

                    if (tempF.exists()) {
                        // The rename runs only after the temp file is flushed and closed, so path
                        // receives the complete download.
                        tempF.renameTo(finalPath);
                    }
                }
            }

            return true;

        } catch (final Exception e) {
            // If a bad file remains, we'll get it every time
            final File temp = new File(tmp);
            if (temp.exists()) {
                temp.delete();
            }
            // Any exception ends here, including InterruptedException from the wait loop and a
            // malformed URL.
            return false;

        } finally {

            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (final IOException e) {
                // Nothing to do
            }

            if (conn != null) {
                conn.disconnect();
            }

            // Removal happens in finally so a failed download does not leave tmp marked as active,
            // which would stall later waiters.
            if (claimed) {
                synchronized (ACTIVE_DOWNLOADS) {
                    ACTIVE_DOWNLOADS.remove(tmp);
                }
            }
        }
    }


    /**
     * Builds a local path for url: an optional folder under the app storage root, then
     * url.hashCode() as eight uppercase hex digits plus the extension of the last path segment.
     * Returns null for a null url; folder must be non-null, and an empty folder means no
     * subfolder.
     */
    public static String getCachedFilePath(final Context context, final String folder, final String urlAux) {
        String resultPath;

        String tempName;

        String url = urlAux;

        if (url == null) {
            return null;
        }

        final String cleanFolder = (folder.isEmpty()) ? "." : folder;

        // Takes the last path segment; a URL with no '/' keeps the whole string, because
        // lastIndexOf returns -1.
        final String fileName = url.substring(url.lastIndexOf('/') + 1);

        // Strips a query string, so "video.mp4?t=1" becomes "video.mp4"; a '?' at index 0 is left
        // in place.
        if (fileName.lastIndexOf('?') > 0) {
            tempName = fileName.substring(0, fileName.lastIndexOf('?'));
        } else {
            tempName = fileName;
        }

        String appPath;
        // Without a context it uses the external storage root; with one it prefers the app's
        // external files directory when that storage is mounted, else internal files.
        if (context == null) {
            appPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                appPath = context.getExternalFilesDir(null).getAbsolutePath();
            } else {
                appPath = context.getFilesDir().getAbsolutePath();
            }
        }

        // mkdir creates only the last level, and the path is extended whether or not it succeeds.
        if (!cleanFolder.equals(".")) {
            final File f = new File(appPath + '/' + cleanFolder);
            if (!f.exists()) {
                f.mkdir();
            }
            appPath = appPath + '/' + cleanFolder;
        }

        // For "video.mp4" with hashCode 0x1A2B the name is "00001A2B.mp4"; a negative hashCode
        // prints in two's complement, so -1 gives "FFFFFFFF". A name with no dot, or only a
        // leading dot, is kept whole after an underscore, as in "00001A2B_manifest".
        if (tempName.lastIndexOf('.') > 0) {
            resultPath = String.format("%s/%08X%s", appPath, url.hashCode(), tempName.substring(tempName.lastIndexOf('.')));
        } else {
            resultPath = String.format("%s/%08X_%s", appPath, url.hashCode(), tempName);
        }

        return resultPath;
    }

    /**
     * Returns true when any directory in PATH holds a file named su; exceptions while checking are
     * swallowed and yield false.
     */
    public static boolean isRootedDevice() {
        /*
         * See if our $PATH variable (which is taken from the system variable with the same name) contains an "su" binary.
         */
        final List<String> locations = Arrays.asList(System.getenv("PATH").split(":"));

        try {

            /* For each path in $PATH we append "su" and check if the file exists.
             */
            for (String path : locations) {
                // Adds a trailing slash so "/system/bin" and "/system/bin/" both give
                // "/system/bin/su".
                if (!path.endsWith("/")) {
                    path = path + "/";
                }
                final String su = path + "su";

                File suFile = new File(su);

                if (suFile.exists()) {
                    return true;
                }
            }
        } catch (final Exception e) {
        }
        return false;
    }

    /**
     * Resolves the app's native library directory, always ending in '/'. It tries dataDir +
     * "/lib/" first, keeping the fixed /data/data path if the package lookup fails, and falls back
     * to nativeLibraryDir when that directory is missing or cannot be listed.
     */
    public static String getNativeLibraryPath(final Context context) {

        String libDirPath = null;

        String PackageName = context.getPackageName();

        PackageInfo mPackageInfo = null;

        libDirPath = "/data/data/" + PackageName + "/lib/";

        try {
            mPackageInfo = context.getPackageManager().getPackageInfo(PackageName, 0);
            libDirPath = mPackageInfo.applicationInfo.dataDir + "/lib/";

        } catch (final PackageManager.NameNotFoundException nnfE) {
            nnfE.getMessage();
        }

        File nativeLib = new File(libDirPath);

        if (!nativeLib.exists() || nativeLib.listFiles() == null) {
            try {
                mPackageInfo = context.getPackageManager().getPackageInfo(PackageName, 0);
                libDirPath = mPackageInfo.applicationInfo.nativeLibraryDir + '/';

            } catch (final PackageManager.NameNotFoundException nnfE) {
                nnfE.getMessage();
            }
        }

        return libDirPath;

    }


    /**
     * Reads a whole asset into memory with a 16 KB buffer; on success the result is never null,
     * and any failure, including a missing asset, is rethrown unchecked with the filename and
     * cause message.
     */
    public static byte[] readAsset(final Context context, final String filename) {

        byte[] bytes = null;

        try {
            final AssetManager am = context.getAssets();
            final InputStream is = am.open(filename);

            try {
                final ByteArrayOutputStream os = new ByteArrayOutputStream();
                final byte[] bbuf = new byte[16 * 1024];

                for (int len = is.read(bbuf, 0, bbuf.length); len != -1;
                     len = is.read(bbuf, 0, bbuf.length)) {
                    os.write(bbuf, 0, len);
                }

                os.flush();
                os.close();

                bytes = os.toByteArray();

            } finally {
                is.close();
            }

        } catch (final Exception e) {
            throw new RuntimeException("Could not load asset: " + filename + " " + e.getMessage());
        }

        return bytes;
    }

}
