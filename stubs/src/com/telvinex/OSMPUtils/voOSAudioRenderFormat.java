package com.telvinex.OSMPUtils;

/*
 * Stand-in for the native player SDK's voOSAudioRenderFormat (com.telvinex.OSMPUtils.voOSAudioRenderFormat, not in the tree): the format audio is rendered in.
 */
public interface voOSAudioRenderFormat {
    int getSampleRate();

    int getChannels();

    int getSampleBits();

    int getBufferSize();
}
