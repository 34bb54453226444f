package com.melvero.mca.go.common.widgets.constants;

/**
 * The kinds of text placeholder PlaceholderDrawableFactory draws where an image is missing: a
 * cover (upcoming, past or just aired programmes) or a channel logo.
 */
public final class PlaceholderKind {

    /**
     * Only two distinct values exist and the other names are aliases. A Java switch can't have
     * separate cases for PAST and UPCOMING_COVER.
     */
    public static final int UPCOMING_COVER = 1;
    public static final int CHANNEL = 2;

    /** A programme already aired gets the cover placeholder too. */
    public static final int PAST = UPCOMING_COVER;
    public static final int JUST_AIRED = UPCOMING_COVER;

    /** The placeholder of a channel without a logo. */
    public static final int DEFAULT = CHANNEL;

    private PlaceholderKind() {
    }
}
