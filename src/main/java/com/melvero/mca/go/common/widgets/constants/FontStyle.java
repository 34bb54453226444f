package com.melvero.mca.go.common.widgets.constants;

/**
 * The app's text styles (1-based), each drawn with one of its fonts by FontUtils.getFont.
 */
public final class FontStyle {

    /**
     * Styles are 1-based and contiguous. A new style must be added to VALUES too.
     */
    public static final int LIGHT = 1;
    public static final int REGULAR = 2;
    public static final int SEMIBOLD = 3;
    public static final int EXTRABOLD = 4;
    public static final int ITALIC = 5;
    public static final int DEFAULT = 6;
    public static final int COVER_TITLE = 7;

    private static final int[] VALUES = {LIGHT, REGULAR, SEMIBOLD, EXTRABOLD, ITALIC, DEFAULT, COVER_TITLE};

    private FontStyle() {
    }

    public static int[] values() {
        // Hands out a copy, so callers can't change the shared array.
        return VALUES.clone();
    }
}
