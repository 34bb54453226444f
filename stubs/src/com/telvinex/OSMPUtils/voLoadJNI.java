package com.telvinex.OSMPUtils;

/*
 * Stand-in for the native player SDK's voLoadJNI (com.telvinex.OSMPUtils.voLoadJNI, not in the tree): loads the native player library from a folder; the library is not here, so loading fails.
 */
public final class voLoadJNI {
    private voLoadJNI() {
    }

    /** Loads the first player library found in the folder. */
    public static boolean loadOneLibInPath(String path) {
        java.io.File[] files = path == null ? null : new java.io.File(path).listFiles();
        if (files != null) {
            for (java.io.File file : files) {
                if (file.getName().startsWith("libvoOSPlayer") && load(file)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Loads lib<name>.so from the folder. */
    public static boolean loadProductLib(String path, String name) {
        return path != null && load(new java.io.File(path, "lib" + name + ".so"));
    }

    private static boolean load(java.io.File file) {
        try {
            System.load(file.getAbsolutePath());
            return true;
        } catch (UnsatisfiedLinkError | SecurityException e) {
            return false;
        }
    }
}
