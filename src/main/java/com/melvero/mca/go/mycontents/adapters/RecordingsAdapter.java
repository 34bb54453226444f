/*
 * Shows recording schedules in a RecyclerView and looks up each row's channel in the local EPG
 * database as the row is bound. Deletion takes two steps. A holder click stores pendingPosition.
 * deleteSelected then marks that position as deleted, so the row is drawn at half opacity with its
 * button disabled, and passes the schedule to deleteListener. clearDeleted removes a mark. The
 * popup flag and item size are class-level, so they are shared by all instances and must be set
 * before holders are created.
 */
package com.melvero.mca.go.mycontents.adapters;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.melvero.mca.go.common.helpers.ScreenUtils;
import com.melvero.mca.go.common.widgets.images.LoadingView;
import com.melvero.mca.gvpclient.database.EpgDataSource;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;

import java.util.ArrayList;
import java.util.List;

import pe.movistar.go.R;

public class RecordingsAdapter extends RecyclerView.Adapter implements PopupMenu.OnMenuItemClickListener
{
    private static final String TAG = "a";

    /**
     * Set by initPopupMode to true on tablets. It stays false until initPopupMode runs and is
     * shared by every adapter.
     */
    protected static boolean showPopupMenu;

    /**
     * Row whose remove button was last clicked, or NO_POSITION (-1) when none is pending. It is
     * reset after each delete attempt.
     */
    public int pendingPosition = RecyclerView.NO_POSITION;

    Context context;
    public ArrayList<PVRRecordingSchedule> schedules;
    private EpgDataSource database;
    public RecordingDeleteListener deleteListener;
    static LoadingView loadingView;
    /**
     * Read by RecordingViewHolder when it sizes each cover. Every new adapter overwrites them.
     */
    static int itemWidth           = 0;
    static int itemHeight           = 0;
    private final LayoutInflater inflater;
    /**
     * Marks are keyed by row index, not by schedule. A mark therefore stays on that index even if
     * the list contents change.
     */
    private SparseBooleanArray deletedPositions = new SparseBooleanArray();

    public RecordingsAdapter(Context context, int maxWidth, int maxHeight)
    {
        this.context = context;
        schedules = new ArrayList<>();
        database = new EpgDataSource(context, (byte) 0);

        itemWidth = maxWidth;
        itemHeight = maxHeight;
        inflater = LayoutInflater.from(context);
    }

    public static void initPopupMode(Context context)
    {
        showPopupMenu = ScreenUtils.isTablet(context);
    }

    public @Override int getItemCount()
    {
        return schedules.size();
    }

    // ----------------------------------------------------------------------
    // @see Adapter
    // ----------------------------------------------------------------------

    public @Override RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Create a new view.
        View view = inflater.inflate(R.layout.item_mytv_finished_recordings, parent, false);
        if (loadingView == null)
        {
            loadingView = new LoadingView(parent.getContext());
        }

        // Passes the current class-level popup flag, so the holder knows whether to look up its
        // duration view.
        return new RecordingViewHolder(view, this, showPopupMenu);
    }

    public @Override void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // Get element from your dataset at this position and
        // replace the contents of the view with that element.
        final RecordingViewHolder viewHolder = (RecordingViewHolder) holder;


        // Initialize data.
        final PVRRecordingSchedule schedule = schedules.get(position);

        // Look up the channel of this schedule.
        LiveChannel epgChannel = null;
        // Queries the channel whose channel_epg_id equals the schedule's channelReferenceId, once
        // per bind. Only the first row is used. If the cursor is null or empty, epgChannel stays
        // null and is still passed to setChannelImage.
        Cursor cChannel = database.query(EpgDataSource.epgChannelsUri, null, "channel_epg_id="+schedule.channelReferenceId, null, null);
        if (cChannel != null)
        {
            if (cChannel.moveToNext())
            {
                epgChannel = new LiveChannel(cChannel);
            }

            cChannel.close();
        }

        // Set schedule title.
        viewHolder.titleText.setTitleText(schedule.programName);

        // Set schedule start time.
        viewHolder.timeText.setScheduledTimeText(schedule, true);

        viewHolder.channelImage.setChannelImage(epgChannel, ImageView.ScaleType.FIT_CENTER);

        // Both branches are needed because holders are recycled. A row last drawn as deleted must
        // get its full alpha and click listener back.
        if (deletedPositions.get(position, false)) {
            viewHolder.rootView.setAlpha(.5f);
            viewHolder.removeButton.setOnClickListener(null);
        }
        else {
            viewHolder.rootView.setAlpha(1f);
            viewHolder.removeButton.setOnClickListener(viewHolder);
        }

        // Show duration only if no popup menu.
        if (!showPopupMenu) {
            // durationText is null in popup mode, so this call must stay under the same condition
            // as its lookup in RecordingViewHolder.
            viewHolder.durationText.setDurationText(schedule);
        }
    }

    public final int positionOf(PVRRecordingSchedule schedule)
    {
        // schedules is set in the constructor, so it is null only if a caller assigns null to the
        // public field.
        if (schedules == null)
        {
            return RecyclerView.NO_POSITION;
        }

        // indexOf compares with equals and returns -1, the same value as NO_POSITION, when the
        // schedule is absent.
        return schedules.indexOf(schedule);
    }

    public final void clearDeleted(int position)
    {
        // Removes the mark only. No notifyItemChanged is sent, so the row keeps its faded look
        // until it is bound again.
        deletedPositions.delete(position);
    }

    public final void setSchedules(List<PVRRecordingSchedule> schedules)
    {
        // A null list leaves the current list untouched, while an empty list clears it.
        if (schedules == null)
        {
            return;
        }

        if (this.schedules == null)
        {
            this.schedules = new ArrayList<>();
        }

        if (!this.schedules.isEmpty())
        {
            this.schedules.clear();
        }

        // The elements are copied in, so the caller's list is not held. Deleted marks are not
        // cleared and stay on their indices.
        this.schedules.addAll(schedules);
        notifyDataSetChanged();
    }

    public final void addSchedules(List<PVRRecordingSchedule> schedules)
    {
        // Null or empty input returns without any notification.
        if ((schedules == null) || schedules.isEmpty())
        {
            return;
        }

        if (this.schedules != null)
        {
            this.schedules.addAll(schedules);
            // Notifies the whole data set rather than only the appended range.
            notifyDataSetChanged();
        }
    }

    // ----------------------------------------------------------------------
    // @see OnMenuItemClickListener
    // ----------------------------------------------------------------------

    public @Override boolean onMenuItemClick(MenuItem item)
    {
        // Only the delete item is consumed. Returning false for any other item leaves it to other
        // handlers.
        if (item.getItemId() == R.id.item_delete) {
            deleteSelected();
            return true;
        }

        return false;
    }

    final void deleteSelected() {
        // Skips a menu choice with no stored position. Resetting it afterwards means each click
        // deletes at most once.
        if (pendingPosition != RecyclerView.NO_POSITION) {
            deleteAt(pendingPosition);
            pendingPosition = RecyclerView.NO_POSITION;
        }
    }

    private void deleteAt(int position) {
        // With no listener nothing is marked, but deleteSelected still clears pendingPosition.
        if (deleteListener != null) {
            // The mark is set before the callback, so the row already counts as deleted when the
            // listener runs.
            markItemDeleted(position);
            deleteListener.onDeleteRequested(this, getScheduleAt(position));
        }
    }

    private void markItemDeleted(int position) {
        markPositionDeleted(position);
        notifyItemChanged(position);
    }

    private PVRRecordingSchedule getScheduleAt(int position) {
        // With 3 schedules, positions 0 to 2 return a schedule while 3 or -1 return null. The row
        // is marked in either case.
        if (schedules == null || position >= schedules.size() || position <= RecyclerView.NO_POSITION) {
            return null;
        } else {
            return schedules.get(position);
        }
    }

    private void markPositionDeleted(int position) {
        // append accepts any key and is fastest when keys arrive in increasing order.
        deletedPositions.append(position, true);
    }
}
