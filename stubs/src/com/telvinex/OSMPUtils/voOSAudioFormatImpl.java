package com.telvinex.OSMPUtils;

/*
 * Stand-in for the native player SDK's voOSAudioFormatImpl (com.telvinex.OSMPUtils.voOSAudioFormatImpl, not in the tree): an audio format.
 */
public class voOSAudioFormatImpl implements voOSAudioFormat {
    private int sampleRate;
    private int channels;
    private int sampleBits;

    public voOSAudioFormatImpl(int sampleRate, int channels, int sampleBits) {
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.sampleBits = sampleBits;
    }

    @Override
    public int getSampleRate() {
        return sampleRate;
    }

    @Override
    public int getChannels() {
        return channels;
    }

    @Override
    public int getSampleBits() {
        return sampleBits;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setChannels(int channels) {
        this.channels = channels;
    }

    public void setSampleBits(int sampleBits) {
        this.sampleBits = sampleBits;
    }
}
