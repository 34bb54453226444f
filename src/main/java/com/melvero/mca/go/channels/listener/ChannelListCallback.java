package com.melvero.mca.go.channels.listener;

import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;

import java.util.List;

/**
 * A listener for propagate events from loading a list of channels
 */
public interface ChannelListCallback {

    /*
        Dispatched when the channels are loaded.
    */
    public void onChannelsLoaded(List<ItaasChannel> channels);

    /*
        Dispatched when an error is produced.
    */
    public void onError();
}
