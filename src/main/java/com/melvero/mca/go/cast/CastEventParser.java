package com.melvero.mca.go.cast;

import com.melvero.mca.go.cast.parser.CastEvent;

/**
 * Maps the "type" of a receiver message to its event, whatever its case; any other type is UNKNOWN.
 */
public final class CastEventParser {

    private CastEventParser() {
    }

    /**
     * A null type matches no name, so it gives UNKNOWN.
     */
    public static CastEvent parse(String type) {
        for (CastEvent event : CastEvent.values()) {
            if (event.name().equalsIgnoreCase(type)) {
                return event;
            }
        }
        return CastEvent.UNKNOWN;
    }
}
