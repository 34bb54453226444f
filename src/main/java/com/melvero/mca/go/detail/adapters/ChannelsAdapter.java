/*
 * The adapter keeps its own copy of the channel list, replaced as a whole through setChannels.
 * Each bound tile hands its channel to the logo view with FIT_CENTER scaling. Every tile's size
 * comes from the width given to the constructor.
 */
package com.melvero.mca.go.detail.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melvero.mca.go.common.widgets.images.networkimages.ChannelImageView;
import com.melvero.mca.gvpclient.model.itaas.ItaasLiveChannel;

import java.util.ArrayList;
import java.util.List;

import pe.movistar.go.R;

/**
 * Logos of the channels a subscription includes, in a horizontal row of fixed-width tiles.
 */
public class ChannelsAdapter extends RecyclerView.Adapter<ChannelsAdapter.ChannelHolder> {

    private final LayoutInflater inflater;
    private final int width;
    private final List<ItaasLiveChannel> channels = new ArrayList<>();

    public ChannelsAdapter(Context context, int width) {
        this.inflater = LayoutInflater.from(context);
        this.width = width;
    }

    /**
     * The channels are copied into the adapter's own list, so later changes to the caller's list
     * do not reach the adapter; a null list leaves the row empty, and the full
     * notifyDataSetChanged redraws every tile.
     */
    public final void setChannels(List<ItaasLiveChannel> list) {
        channels.clear();
        if (list != null) {
            channels.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public ChannelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast needs the layout's root view to be a ChannelImageView; any other root throws
        // ClassCastException here.
        ChannelImageView view = (ChannelImageView) inflater.inflate(R.layout.item_detail_channel, parent, false);
        view.getLayoutParams().width = width;
        // Tiles are twice as wide as they are high: a width of 200 px gives 200 by 100, and
        // because of integer division 201 px also gives a height of 100.
        view.getLayoutParams().height = width / 2;
        return new ChannelHolder(view);
    }

    @Override
    public void onBindViewHolder(ChannelHolder holder, int position) {
        holder.logo.setChannelImage(channels.get(position), ImageView.ScaleType.FIT_CENTER);
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    static final class ChannelHolder extends RecyclerView.ViewHolder {
        final ChannelImageView logo;

        ChannelHolder(ChannelImageView view) {
            super(view);
            logo = view;
        }
    }
}
