package com.telvinex.OSMPPlayer;

/*
 * Stand-in for the native player SDK's track selection types (com.telvinex.OSMPPlayer, not in the
 * tree): a track's key/value properties and the selected track indexes.
 */
public interface VOCommonPlayerAssetSelection {

    /** Properties of one track: keys such as description, language, codec and bitrate. */
    interface VOOSMPAssetProperty {
        int getPropertyCount();

        String getKey(int index);

        Object getValue(int index);
    }

    /** The selected (or playing) track indexes; -1 means automatic. */
    interface VOOSMPAssetIndex {
        int getVideoIndex();

        int getAudioIndex();

        int getSubtitleIndex();
    }
}
