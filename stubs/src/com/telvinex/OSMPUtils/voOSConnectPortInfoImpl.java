package com.telvinex.OSMPUtils;

/*
 * Stand-in for the native player SDK's voOSConnectPortInfoImpl (com.telvinex.OSMPUtils.voOSConnectPortInfoImpl, not in the tree): the RTSP ports for audio and video.
 */
public class voOSConnectPortInfoImpl {
    private final int audioPort;
    private final int videoPort;

    public voOSConnectPortInfoImpl(int audioPort, int videoPort) {
        this.audioPort = audioPort;
        this.videoPort = videoPort;
    }

    public int AudioConnectPort() {
        return audioPort;
    }

    public int VideoConnectPort() {
        return videoPort;
    }
}
