/*
 * Index lookups over string lists that may hold nulls; both return -1 when no non-null entry
 * exists, and lastNonNullIndexBefore checks parentIndex itself first, so it must be below size.
 */
package com.melvero.mca.drm.util;

import java.util.List;

public final class ListUtils {

    /**
     * Scans forward and stops at the first non-null entry, so [null, "a", "b"] gives 1.
     */
    public static int lastNonNullIndex(final List<String> list) {

        int ret = -1;

        for (int i = 0; ret == -1 && i <= list.size() - 1; i++) {
            if (list.get(i) != null) {
                ret = i;
            } else {
                ret = -1;
            }
        }

        return ret;
    }

    public static int lastNonNullIndexBefore(final List<String> list, final int parentIndex) {

        int ret = -1;

        for (int i = parentIndex; ret == -1 && i >= 0; i--) {
            if (list.get(i) != null) {
                ret = i;
            } else {
                ret = -1;
            }
        }
        return ret;
    }
}
