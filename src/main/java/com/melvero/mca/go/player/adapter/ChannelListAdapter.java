/*
 * Lists live channels in rows that show a logo and the current program, with one channel marked as
 * selected. updateChannels replaces the contents with deep copies and keeps the selection pointing
 * into the new list by id, setSelectedChannel looks a channel up by id, and getView dims the
 * selected row. The selection can lag behind the data: when a requested id is not loaded yet, a
 * placeholder holding only that id stands in until a later updateChannels matches it.
 */
package com.melvero.mca.go.player.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveSchedule;

import java.util.ArrayList;
import java.util.List;

import pe.movistar.go.R;

public final class ChannelListAdapter extends ArrayAdapter<LiveChannel>
{
    private final Context context;
    private LiveChannel selectedChannel = null;
    
    private final int selectedColor;
    private final int onColor;



    public ChannelListAdapter(Context context, List<LiveChannel> channels)
    {
        super(context, R.layout.item_channel_list, channels);

        this.context = context;
        
        // Both colors are read once here; the cast assumes each color resource resolves to a
        // ColorDrawable.
        selectedColor = ((ColorDrawable)context.getResources().getDrawable(R.color.textcolor_title_item_channel_list_selected)).getColor();
        onColor = ((ColorDrawable)context.getResources().getDrawable(R.color.textcolor_title_item_channel_list_on)).getColor();
    }


    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        ChannelViewHolder holder;
        View view = convertView;

        if (view == null)
        {
        	view = LayoutInflater.from(context).inflate(R.layout.item_channel_list, parent, false);
            holder =  new ChannelViewHolder(view);
            view.setTag(R.id.channel_view_holder, holder);
        }
        else
        {
        	holder = (ChannelViewHolder) view.getTag(R.id.channel_view_holder);
        }
        
		// Both sides use the same dimension, so the logo is square.
		int w = context.getResources().getDimensionPixelSize(R.dimen.size_image_miniguide);
		int h = context.getResources().getDimensionPixelSize(R.dimen.size_image_miniguide);

		if (holder.image != null)
        {
			holder.image.getLayoutParams().height = w;
			holder.image.getLayoutParams().width  = h;
	    }
        
        final LiveChannel channel = getItem(position);

        // Rows are matched by id, not by reference, so copies and placeholders still match the row
        // they stand for; the selected logo is drawn at 0.2 alpha and the others at 0.8.
        if ((selectedChannel != null) && (channel.id == selectedChannel.id))
        {
        	holder.image.setAlpha(0.2f);
        	holder.name.setTextColor(selectedColor);
        }
        else
        {
        	holder.image.setAlpha(0.8f);
        	holder.name.setTextColor(onColor);
        }

    	LiveSchedule liveSchedule = getCurrentProgram(channel);
    	
    	holder.name.setTitleText(liveSchedule);

        holder.image.setChannelImage(channel, ImageView.ScaleType.FIT_CENTER);
        view.setTag(R.id.channel_id, channel.name);
        
        return view;
    }
    
    
    
    /**
     * Returns the first entry of the channel's programs as its current program, or null when that
     * list is null or empty; getView passes that null straight to setTitleText.
     */
    public static LiveSchedule getCurrentProgram(LiveChannel channel)
	{
    	LiveSchedule liveSchedule = null;

    	if ((channel.programs != null) && (channel.programs.size() >= 1))
        {
        	liveSchedule = channel.programs.get(0);
        }

    	return liveSchedule;
	}
    
    
    public final void updateChannels(List<LiveChannel> list)
    {
    	if ((list != null) && (list.size() > 0))
	    {
    		ArrayList<LiveChannel> newList = new ArrayList<LiveChannel>(list.size());
	        LiveChannel.deepCopy(list, newList);

	        super.clear();
	        super.addAll(newList);
	        
	        // With no selection yet, the first channel of the incoming list is chosen; otherwise
	        // the old id is looked up again among the new copies, so a selected channel that is
	        // still present moves to its fresh copy.
	        if ((selectedChannel == null) && (list != null) && (list.size() > 0))
	        {
	        	selectedChannel = list.get(0);
	        }
	        else
	        {
	        	setSelectedChannel(selectedChannel.id);
	        }
	    }
    }
    

    public final LiveChannel getSelectedChannel()
    {
    	if ((selectedChannel == null) && (getCount() > 0))
        {
    		selectedChannel = getItem(0);
        }
        
        return selectedChannel;
    }


    public final void setSelectedChannel(long channelId)
    {
        // An id of -1 stands for no channel and leaves the selection unchanged.
        if (channelId != -1)
        {
        	for (int i = 0; i < getCount(); i++)
            {
        		LiveChannel channel = getItem(i);

                if ((channel != null) && (channel.id == channelId))
                {
                	selectedChannel = channel;
                    return;
                }
            }

            // Keep a placeholder with the requested id until the channel is loaded
            if ((selectedChannel == null))
            {
                selectedChannel = new LiveChannel();
                selectedChannel.id = channelId;
            }
            
        }
    }
    

    public final int getSelectedPosition()
    {
    	// ArrayAdapter.getPosition returns -1 when the selected object is not among the items.
    	return getPosition(selectedChannel);
    }

}
