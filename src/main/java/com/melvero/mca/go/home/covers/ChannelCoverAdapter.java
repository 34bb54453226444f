/*
 * Adapter that shows channel logos as covers in a RecyclerView. onCreateViewHolder inflates the
 * channel cover layout and wraps it in a ChannelCoverViewHolder. onBindViewHolder resets that
 * layout and wires a click listener that plays the channel at its position. It then sets the image
 * width from the adapter width and loads the LOGO image resized to the layout's image dimensions.
 */
package com.melvero.mca.go.home.covers;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.gvpclient.model.Image;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.type.ImageType;
import com.melvero.mca.gvpclient.util.ImageUrlBuilder;

import pe.movistar.go.R;

public final class ChannelCoverAdapter extends BaseCoverAdapter<ItaasChannel> {

  public ChannelCoverAdapter(Context context, int size) {
    super(context, size);
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

    final ItaasChannel channel = this.getItem(position);
    final ChannelCoverViewHolder holder = (ChannelCoverViewHolder) viewHolder;

    // Holders are recycled, so the layout is cleared before it is bound to a new channel.
    holder.coverLayout.reset();
    holder.coverLayout.setOnClickListener(new ChannelItemClickListener(this, channel, position));
    holder.coverLayout.setImageViewWidth(super.width);

    Image channelImage = channel.getImage(ImageType.LOGO);
    // A channel without a LOGO image gives a null URL, which is still passed to setImageUrl below;
    // the background colour is set either way.
    final String url = channelImage != null ? ImageUrlBuilder.buildResizedUrl(channelImage.url,
        holder.coverLayout.imageViewWidth, holder.coverLayout.imageViewHeight) : null;
    holder.coverLayout.coverImage.setBackgroundColor(holder.coverLayout.getResources().getColor(R.color.background_cover));
    holder.coverLayout.coverImage.setImageUrl(url, holder.coverLayout.imageViewWidth,
        holder.coverLayout.imageViewHeight);
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    View view = this.inflateItem(R.layout.item_cover_channel, parent);
    return new ChannelCoverViewHolder(this, view);
  }
}
