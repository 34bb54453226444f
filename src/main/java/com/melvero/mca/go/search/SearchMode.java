/*
 * Search modes, each tied to a fixed int code.
 */
package com.melvero.mca.go.search;

public enum SearchMode {
    EXACT(0),
    GHOST(1),
    FUZZY(2);

    public final int code;

    private SearchMode(int code) {
        this.code = code;
    }

    /**
     * Linear scan of the constants; a code with no match, such as 5, falls back to EXACT rather
     * than failing.
     */
    public static SearchMode fromCode(int code) {
        SearchMode[] values;
        int length = (values = values()).length;
        for (int i = 0; i < length; i++) {
            SearchMode mode = values[i];
            if (mode.code == code) {
                return mode;
            }
        }
        return EXACT;
    }
}
