package com.melvero.mca.go.cast.tracks;

/**
 * An audio or subtitle track the cast receiver offers: its id (-1 for audio tracks, which are chosen by
 * language), its language code ("key") and its label ("value").
 */
public class CastSubtitle {
    /**
     * All fields are final, so a track does not change once built.
     */
    public final long id;
    public final String language;
    public final String label;

    public CastSubtitle(long id, String language, String label) {
        this.id = id;
        this.language = language;
        this.label = label;
    }
}
