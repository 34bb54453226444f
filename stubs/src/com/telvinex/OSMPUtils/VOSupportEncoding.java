package com.telvinex.OSMPUtils;

import java.util.Arrays;
import java.util.HashMap;

/*
 * Stand-in for the native player SDK's VOSupportEncoding (com.telvinex.OSMPUtils.VOSupportEncoding, not in the tree): the audio encodings an HDMI sink supports.
 */
public class VOSupportEncoding {
    private final int[] encodings;
    private final int plugged;

    public VOSupportEncoding(int[] encodings, int plugged) {
        this.encodings = encodings;
        this.plugged = plugged;
    }

    public int getIsPlugged() {
        return plugged;
    }

    /** The supported encodings, by value. */
    public HashMap<Integer, String> getCapableEncodings() {
        HashMap<Integer, String> map = new HashMap<>();
        for (int encoding : encodings) {
            map.put(encoding, String.valueOf(encoding));
        }
        return map;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof VOSupportEncoding && ((VOSupportEncoding) other).plugged == plugged
                && Arrays.equals(((VOSupportEncoding) other).encodings, encodings);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(encodings) * 31 + plugged;
    }
}
