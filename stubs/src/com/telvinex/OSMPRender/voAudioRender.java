package com.telvinex.OSMPRender;

/*
 * Stand-in for the native player SDK's voAudioRender (com.telvinex.OSMPRender.voAudioRender, not in the tree): renders the player's audio; here it keeps its state and plays nothing.
 */
public class voAudioRender {
    private final onAudioRenderListener listener;
    private boolean running;
    private boolean dspClock;
    private boolean bluetooth;
    private int sessionId;
    private float left = 1f;
    private float right = 1f;

    public voAudioRender(onAudioRenderListener listener) {
        this.listener = listener;
    }

    public void init() {
        running = false;
    }

    public void unInit() {
        running = false;
    }

    public void run() {
        running = true;
    }

    public void pause() {
        running = false;
    }

    public void stop() {
        running = false;
    }

    public void flush() {
    }

    public void arsetVolume(float left, float right) {
        this.left = left;
        this.right = right;
    }

    public void setBluetoothStatus(boolean connected) {
        bluetooth = connected;
    }

    public boolean DSPClockEnable() {
        return dspClock;
    }

    public void setEnableDSPClock(boolean enable) {
        dspClock = enable;
    }

    public void SetAudioSessionID(int id) {
        sessionId = id;
    }

    public void hdmiDisConnect() {
    }

    public void notifyReconfigAudioTrack(UNSTABLE_REASON reason) {
    }

    public enum UNSTABLE_REASON {
        SEEK,
        HDMI,
        BLUETOOTH
    }

    public interface onAudioRenderListener {
        int onGetFormatID();

        com.telvinex.OSMPUtils.voOSAudioFormat onGetAudioFormat();

        int onAudioRenderEvent(int eventType, int param1, int param2, Object param3);

        long onSetAudioParam(int id, Object param);

        Object onGetAudioParam(long id);

        long GetAudioData(byte[] buffer);

        long onGetPos();
    }
}
