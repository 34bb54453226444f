package com.melvero.mca.gvpclient.util;

import java.io.File;
import java.io.IOException;

/**
 * File helpers for the client's on-disk caches.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Deletes a file, or a folder with everything in it; a missing file is left alone.
     *
     * @throws IOException if something could not be deleted
     */
    public static void deleteRecursive(File fileOrDirectory) throws IOException {
        // listFiles returns null for a plain file or a missing path, so those skip the loop.
        File[] children = fileOrDirectory.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        // A delete that fails because the file is already gone is not treated as an error.
        if (!fileOrDirectory.delete() && fileOrDirectory.exists()) {
            throw new IOException("Cannot delete " + fileOrDirectory);
        }
    }
}
