package com.melvero.mca.go.files;

import android.content.Context;

import com.melvero.mca.go.common.playable.PlayableItem;

import java.io.File;

/**
 * Where downloads are kept: one folder per item (its download path, by default its id) under the
 * app's downloads folder, with the item's manifest inside.
 */
public final class ManifestPathResolver {

    static final String DOWNLOADS_FOLDER = "downloads";
    static final String MANIFEST_FILE = "manifest.mpd";

    private ManifestPathResolver() {
    }

    /** The app's downloads folder, on external storage when there is one. */
    public static String resolvePath(Context context) {
        // null when shared storage is unavailable, in which case the internal files folder is used
        // instead.
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File folder = new File(base, DOWNLOADS_FOLDER);
        // The result is ignored. mkdirs also returns false when the folder already exists.
        folder.mkdirs();
        return folder.getAbsolutePath();
    }

    /** The manifest of an item downloaded into the given folder. */
    public static String resolve(PlayableItem item, String downloadDirectory) {
        // For example, itemId 42 with no path gives <downloadDirectory>/42/manifest.mpd.
        String path = item.downloadItemInfo != null && item.downloadItemInfo.path != null
                ? item.downloadItemInfo.path : String.valueOf(item.itemId);
        return new File(new File(downloadDirectory, path), MANIFEST_FILE).getAbsolutePath();
    }

    public static String resolvePath(PlayableItem item, String downloadDirectory) {
        return resolve(item, downloadDirectory);
    }

    public static boolean isPathValid(String path) {
        // Also true for folders, not only for files.
        return path != null && new File(path).exists();
    }

    public static void createDirectory(String base, String directory) {
        new File(base, directory).mkdirs();
    }

    /** Deletes a folder under the downloads folder with its files; "" empties the downloads folder. */
    public static void removeDirectory(String base, String directory) {
        File folder = new File(base, directory);
        // For an empty name, folder is the base itself. The base is kept and only its contents are
        // deleted.
        if (directory.isEmpty()) {
            File[] files = folder.listFiles();
            if (files != null) {
                for (File file : files) {
                    deleteFile(file);
                }
            }
        } else {
            deleteFile(folder);
        }
    }

    /** Deletes a file, or a folder with everything in it. */
    public static void deleteFile(File file) {
        // listFiles is null for plain files, which stops the recursion. Children go first because
        // delete fails on a folder that is not empty.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
