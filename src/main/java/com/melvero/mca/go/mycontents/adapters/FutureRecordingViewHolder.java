package com.melvero.mca.go.mycontents.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melvero.mca.go.common.widgets.images.networkimages.ChannelImageView;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

import pe.movistar.go.R;

/**
 * Holds references to the views of a future recording item, so they do not
 * have to be looked up every time the item is bound.
 *
 */
public final class FutureRecordingViewHolder extends RecyclerView.ViewHolder {
	
	public View coverContainer;

    /** The remove button. */
    public View removeButton;
    
    /** The image channel view. */
    public ChannelImageView channelImage;
    
    /** The recording icon view. */
    public ImageView recordingIcon;

	/** The title text view. */
	public DecoratorTextView titleText;

	/** The subtitle text view. */
	public DecoratorTextView subtitleText;

	/** The time text view. */
	public DecoratorTextView timeText;
	
	/** The duration text view. */
	public DecoratorTextView durationText;
	
	/** The status text view. */
	public DecoratorTextView statusText;
	
	/** Holds the parent adapter. */
	FutureRecordingsAdapter adapter;

    /**
     * Constructor of the {@link FutureRecordingViewHolder} class.
     *
     * @param item the item
     * @param adapter the parent adapter
     * @param isTablet the is tablet
     */
    public FutureRecordingViewHolder(final View item, final FutureRecordingsAdapter adapter, final boolean isTablet) {
    	super(item);
    	
    	// cover container view
		this.coverContainer = item.findViewById(R.id.container_channel_portrait_cover);
		// Forces every cover to the adapter's static item size; if the inflated view has no layout
		// params, new ones are created so the size still applies.
		if (this.coverContainer.getLayoutParams() != null) {
			this.coverContainer.getLayoutParams().width = FutureRecordingsAdapter.itemWidth;
            this.coverContainer.getLayoutParams().height = FutureRecordingsAdapter.itemHeight;
		} else {
            final ViewGroup.LayoutParams Params = new ViewGroup.LayoutParams(
            		FutureRecordingsAdapter.itemWidth, FutureRecordingsAdapter.itemHeight);
            this.coverContainer.setLayoutParams(Params);
        }
		
		// channel image view
		this.channelImage = (ChannelImageView) item.findViewById(R.id.image_channel_portrait_cover);
		// The channel logo takes 90% of the cover width, e.g. an item width of 200 gives 180.
		this.channelImage.setWidth((int)(FutureRecordingsAdapter.itemWidth * 0.9));
		
    	// the remove button
    	this.removeButton = item.findViewById(R.id.widget_remove);
    	// The listener reads the position of this holder at click time, so recycled holders delete
    	// the item they currently show.
    	this.removeButton.setOnClickListener(new RemoveClickListener(this));

    	// title text
    	this.titleText = (DecoratorTextView) item.findViewById(R.id.text_title_mytv_future_recordings);
    	    	        
		// subtitle text
		this.subtitleText = (DecoratorTextView) item.findViewById(R.id.text_subtitle_mytv_future_recordings);
    	
    	// time text
		this.timeText = (DecoratorTextView) item.findViewById(R.id.text_time_mytv_future_recordings);
		
		// recording icon
		this.recordingIcon = (ImageView) item.findViewById(R.id.image_recording_mytv_future_recordings);
		
		// status text
		if (!isTablet) {
			// Status and duration are only looked up on handsets; on tablets they remain null and
			// the adapter checks for null before using them.
			this.statusText = (DecoratorTextView) item.findViewById(R.id.text_status_mytv_future_recordings);
		}
    	
	    // duration text
		if (!isTablet) {
			this.durationText = (DecoratorTextView) item.findViewById(R.id.text_duration_mytv_future_recordings);
		}
    	
    	this.adapter = adapter;        
    }
}
