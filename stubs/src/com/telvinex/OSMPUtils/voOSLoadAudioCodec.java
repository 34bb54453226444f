package com.telvinex.OSMPUtils;

/*
 * Stand-in for the native player SDK's voOSLoadAudioCodec (com.telvinex.OSMPUtils.voOSLoadAudioCodec, not in the tree): an audio codec to load or not.
 */
public class voOSLoadAudioCodec {
    private final voOSType.VOOSMP_AUDIO_CODINGTYPE codec;
    private final boolean enable;

    public voOSLoadAudioCodec(voOSType.VOOSMP_AUDIO_CODINGTYPE codec, boolean enable) {
        this.codec = codec;
        this.enable = enable;
    }

    public voOSType.VOOSMP_AUDIO_CODINGTYPE getCodec() {
        return codec;
    }

    public boolean isEnable() {
        return enable;
    }
}
