package com.melvero.mca.go.mycontents.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.melvero.mca.go.common.helpers.ScreenUtils;
import com.melvero.mca.gvpclient.database.EpgDataSource;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;
import com.melvero.mca.gvpclient.model.type.PVRRecordingScheduleType;

import java.util.ArrayList;
import java.util.List;

import pe.movistar.go.R;

/**
 * Adapter for the future recordings list.
 *
 */
public class FutureRecordingsAdapter extends RecyclerView.Adapter<FutureRecordingViewHolder>
implements PopupMenu.OnMenuItemClickListener {
	
	/** The Constant TAG. */
	private static final String TAG = "i";
	
	/**
	 * True if the application is running on a tablet, false if running on a
	 * handset.
	 */
	protected static boolean isTablet;
	
	/** The listener. */
	public IFutureRecordingListener listener = null;

    /** The list of recording schedules. */
    private ArrayList<PVRRecordingSchedule> schedules;

    /** Holds the background item width. */
    static int itemWidth;

	/** Holds the background item height. */
	static int itemHeight;

	/** Holds the position of the item selected. */
	static int selectedPosition;

    /** Inflate layout lazily. */
    private final LayoutInflater inflater;

	/** The context. */
	Context context;
	
	/** The Database. */
	private EpgDataSource database;

    /**
     * Constructor of the class FutureRecordingsAdapter.
     * 
     * @param context Context of the application
     * @param itemWidth Background item width
     * @param itemHeight Background item height
     */
    public FutureRecordingsAdapter(Context context, int itemWidth, int itemHeight) {
    	
        // Width, height and the tablet flag are static, so creating a second adapter overwrites
        // the sizes every existing holder reads when it is created.
        super();
        
        this.context = context;
        this.schedules = new ArrayList<PVRRecordingSchedule>();
        
        // Channels are looked up in this database on every bind to fill the channel cover.
        this.database = new EpgDataSource(context, (byte) 0);
        
		FutureRecordingsAdapter.itemWidth = itemWidth;
		FutureRecordingsAdapter.itemHeight = itemHeight;

        this.inflater = LayoutInflater.from(context);
    }
    
    /**
     * Loads whether the application is running on a tablet.
     *
     * @param context the context
     */
	public static void loadTabletFlag(Context context) {
		// Must run before the first holder is created, because holders decide on tablet versus
		// handset layout from this flag.
		FutureRecordingsAdapter.isTablet = ScreenUtils.isTablet(context);
	}

	/** {@inheritDoc} */
	@Override
	public int getItemCount() {
		
		return schedules.size();
	}

    /**
     * Sets the schedules.
     *
     * @param schedules the new schedules
     */
    public final void setSchedules(List<PVRRecordingSchedule> schedules) {
    	
    	// A null list is ignored, so the previous schedules stay on screen; an empty list clears
    	// the list.
    	if (schedules != null) {
    		if (this.schedules == null) {
    			this.schedules = new ArrayList<PVRRecordingSchedule>();
    		}

    		// Positions refer to the previous list, so a pending selection is carried over to the
    		// same schedule in the new list, or dropped when it is gone.
    		final PVRRecordingSchedule selected = (selectedPosition >= 0 && selectedPosition < this.schedules.size()) ? this.schedules.get(selectedPosition) : null;
    		
    		if (!this.schedules.isEmpty()) {
    			this.schedules.clear();
    		}
    		
    		// Elements are copied into the adapter's own list, so later changes to the caller's
    		// list do not change the item count.
    		this.schedules.addAll(schedules);
    		
    		selectedPosition = (selected != null) ? this.schedules.indexOf(selected) : -1;
    		
    		this.notifyDataSetChanged();
    	}
    }

	/** {@inheritDoc} */
	@Override
	public boolean onMenuItemClick(final MenuItem item) {
		boolean res = false;
		
		if (item.getItemId() == R.id.item_delete) {
			deleteSelected();
			res = true;
		}
		
		return res;
	}
	
	/**
	 * Delete selected.
	 */
	final void deleteSelected() {
		
		// selectedPosition is static and -1 means nothing is selected; it is reset after the
		// request so a second menu click does nothing.
		if (selectedPosition != -1) {
			// The position was captured when the remove button was clicked; it is moved along
			// when the list is replaced, so it always points into the current list.
			final PVRRecordingSchedule schedule = schedules.get(selectedPosition);
			
			if (listener != null) {
				listener.onDeleteRequested(schedule);
			}
			
			selectedPosition = -1;
		}
	}
	
	/** {@inheritDoc} */
	@Override
	public FutureRecordingViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		final View item = inflater.inflate(R.layout.item_mytv_future_recordings, parent, false);
		
		return new FutureRecordingViewHolder(item,this, isTablet);
	}

	/** {@inheritDoc} */
	@Override
	public void onBindViewHolder(final FutureRecordingViewHolder holder, final int position) {
        PVRRecordingSchedule schedule = schedules.get(position);
        
        // The result may be null when the channel is not stored; setChannelImage receives it as it
        // is.
        LiveChannel channel = database.getChannel(schedule.channelId);

        // title
        holder.titleText.setTitleText(schedule.programName);
		
		// scheduled time
		holder.timeText.setScheduledTimeText(schedule, false);
		
		// channel cover
		holder.channelImage.setChannelImage(channel, ImageView.ScaleType.FIT_CENTER);
		
		if (schedule.conflicted) {
			holder.recordingIcon.setImageResource(R.drawable.ic_warning);
			holder.recordingIcon.setVisibility(View.VISIBLE);
		} else {
			holder.recordingIcon.setVisibility(View.GONE);
		}
		
		// Duration and status views are only looked up on handsets, so on tablets they stay null
		// and are skipped here.
		if (!isTablet) {
            // duration text
            if (holder.durationText != null) {
                holder.durationText.setDurationText(schedule);
            }
			
            // status text
			if (schedule != null) {
				if (holder.statusText != null) {
					// A seriesId of 0 means a single programme; a series schedule shows the season
					// status unless its type is SINGLE.
					if (schedule.seriesId == 0) {
						holder.statusText.setText(R.string.mytv_future_recordings_program_status);
					} else {
						if (PVRRecordingScheduleType.fromInt(schedule.type) == PVRRecordingScheduleType.SINGLE) {
							holder.statusText.setText(R.string.mytv_future_recordings_program_status);
						} else {
							holder.statusText.setText(R.string.mytv_future_recordings_season_status);
						}
					}
				}
			}
		}
	}
 
}
