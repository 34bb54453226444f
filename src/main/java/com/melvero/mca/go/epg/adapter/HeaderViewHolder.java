/*
 * Looks up the title text and mode icon of a header row in the guide channel list.
 * EpgChannelAdapter.onBindViewHolder fills them.
 */
package com.melvero.mca.go.epg.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import pe.movistar.go.R;

public final class HeaderViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public ImageView imageView;

    public HeaderViewHolder(View view) {
        super(view);
        this.titleView = (TextView) view.findViewById(R.id.title_header_item_epg_list);
        this.imageView = (ImageView) view.findViewById(R.id.image_header_item_epg_list);
    }
}
