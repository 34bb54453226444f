/*
 * Caches the logo and name views of one channel row, so ChannelListAdapter.getView looks them up
 * once per inflated view and reuses them when the row is recycled.
 */
package com.melvero.mca.go.player.adapter;

import android.view.View;

import com.melvero.mca.go.common.widgets.images.networkimages.ChannelImageView;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

import pe.movistar.go.R;

public final class ChannelViewHolder
{
	public ChannelImageView image;
    public DecoratorTextView name;
    
    private ChannelViewHolder()
    {
    
    }
    
    public ChannelViewHolder(View base)
    {
        image  = (ChannelImageView) base.findViewById(R.id.image_channel_icon);
        name   = (DecoratorTextView) base.findViewById(R.id.text_channel_name);
    }

}
