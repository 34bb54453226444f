package com.telvinex.OSMPUtils;

/*
 * Stand-in for the native player SDK's voOSAudioFormat (com.telvinex.OSMPUtils.voOSAudioFormat, not in the tree): an audio format.
 */
public interface voOSAudioFormat {
    int getSampleRate();

    int getChannels();

    int getSampleBits();
}
