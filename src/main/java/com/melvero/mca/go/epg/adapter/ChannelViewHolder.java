/*
 * Looks up the views of one channel row in the guide list once, when the holder is created: the
 * schedule pager, channel logo, link text and button. It also sets the logo's width from its
 * percent layout info.
 */
package com.melvero.mca.go.epg.adapter;

import android.support.percent.PercentRelativeLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melvero.mca.go.common.widgets.images.networkimages.ChannelImageView;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;
import com.melvero.mca.go.epg.widgets.EPGViewPager;

import pe.movistar.go.R;

public final class ChannelViewHolder extends RecyclerView.ViewHolder {
    public EPGViewPager viewPager;
    public ChannelImageView channelImage;
    public DecoratorTextView linkText;
    public View button;

    public ChannelViewHolder(View view) {
        super(view);
        this.viewPager = (EPGViewPager) view.findViewById(R.id.viewpager_epg_list);
        this.channelImage = (ChannelImageView) view.findViewById(R.id.image_channel_epg_list);
        this.linkText = (DecoratorTextView) view.findViewById(R.id.link_channel_epg_list);
        this.button = view.findViewById(R.id.button_channel_epg_list);

        // This is the width set in the button's layout params, not a measured width, because the
        // row has not been laid out when the holder is built.
        int buttonWidth = this.button.getLayoutParams().width;

        // Scale the channel image by its percent layout info relative to the button width
        PercentRelativeLayout.LayoutParams params = (PercentRelativeLayout.LayoutParams) this.channelImage.getLayoutParams();
        if (params != null) {
            // For example, widthPercent 0.4 with a button width of 250 gives a logo width of 100.
            // The cast above requires the logo's layout params to be PercentRelativeLayout ones.
            int imageWidth = (int) (params.getPercentLayoutInfo().widthPercent * buttonWidth);
            this.channelImage.setWidth(imageWidth);
        }
    }
}
