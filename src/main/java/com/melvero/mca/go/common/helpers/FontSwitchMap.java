/*
 * Builds a lookup table from each FontStyle value, minus one, to the case number that
 * FontUtils.getFont switches on; slots never assigned stay 0 and so land in getFont's default
 * (light) branch.
 */
package com.melvero.mca.go.common.helpers;

import com.melvero.mca.go.common.widgets.constants.FontStyle;

// Mapeo de cada estilo de fuente al caso del switch de FontUtils.getFont
class FontSwitchMap {
    /**
     * Sized by FontStyle.values(), so a style value above that length would throw
     * ArrayIndexOutOfBoundsException in the assignments below.
     */
    static final int[] FONT_STYLE_INDEX_MAP = new int[FontStyle.values().length];
    static {
        // Each assignment has its own try, so a NoSuchFieldError for one constant leaves only that
        // slot at 0 while the others still fill.
        try {
            FONT_STYLE_INDEX_MAP[FontStyle.EXTRABOLD - 1] = 1;
        } catch (NoSuchFieldError e) {}

        try {
            FONT_STYLE_INDEX_MAP[FontStyle.REGULAR - 1] = 2;
        } catch (NoSuchFieldError e) {}

        try {
            FONT_STYLE_INDEX_MAP[FontStyle.ITALIC - 1] = 3;
        } catch (NoSuchFieldError e) {}

        try {
            FONT_STYLE_INDEX_MAP[FontStyle.SEMIBOLD - 1] = 4;
        } catch (NoSuchFieldError e) {}

        try {
            FONT_STYLE_INDEX_MAP[FontStyle.LIGHT - 1] = 5;
        } catch (NoSuchFieldError e) {}

        try {
            FONT_STYLE_INDEX_MAP[FontStyle.DEFAULT - 1] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
