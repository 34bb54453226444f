package com.melvero.mca.go.channels.listener;

/**
 * A listener notified when a loading process starts
 * and when the process completes
 */
public interface ChannelLoadStateListener {

    /* event when the process start */
    public void onStart2();

    /* event when the process complete */
    public void onComplete2();
}
