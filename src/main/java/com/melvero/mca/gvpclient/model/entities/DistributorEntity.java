package com.melvero.mca.gvpclient.model.entities;

import com.melvero.mca.gvpclient.model.interfaces.ChannelItem;

/**
 * A content distributor (a live channel found by its title), kept with its logo for the covers.
 */
public class DistributorEntity implements ChannelItem {

    public final long id;
    public final String name;
    public final String channelImageUrl;

    public DistributorEntity(long id, String name, String channelImageUrl) {
        this.id = id;
        this.name = name;
        this.channelImageUrl = channelImageUrl;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getTitle() {
        // The name serves as the title wherever a channel title is read.
        return name;
    }

    @Override
    public String getChannelImageUrl() {
        return channelImageUrl;
    }
}
