package com.melvero.mca.go.channels.listener;

/**
 * A listener notified when the channel catalog has loaded
 * or has failed to load
 */
public interface ChannelLoadStateListener {

    /* the channel catalog has loaded */
    public void onChannelsLoaded();

    /* loading the channel catalog failed */
    public void onChannelsLoadFailed();
}
