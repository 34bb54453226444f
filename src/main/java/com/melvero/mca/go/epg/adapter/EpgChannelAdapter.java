/*
 * Feeds the vertical guide list. Each LiveChannel becomes either a header row (id -1) or a channel
 * row holding a horizontal pager of its schedules. Each channel's SchedulePagerAdapter is cached
 * in scheduleAdapters by channel id and reused whenever that row is bound, so schedule state
 * outlives view recycling. updateChannels pushes new programs into the cached adapters.
 * getChannelIdsInRange and recycleAdaptersNotIn work as a pair that empties the adapters of
 * channels outside the visible rows. currentTimestamp is read at bind time to position each row's
 * pager.
 */
package com.melvero.mca.go.epg.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melvero.mca.go.channels.ChannelCatalogManager;
import com.melvero.mca.go.epg.controller.EPGController;
import com.melvero.mca.go.epg.widgets.EPGViewPager;
import com.melvero.mca.gvpclient.database.EpgDataSource;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.util.GvpStrings;

import java.util.ArrayList;
import java.util.List;

import pe.movistar.go.R;

public class EpgChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static final String TAG = "b";

    public final Context context;
    /**
     * May be null, in which case getItemCount reports 0. Entries whose id is -1 are header rows.
     */
    public List<LiveChannel> channels;
    public EPGController filterListener;
    /**
     * Keyed by channel id. This class only adds entries, so the adapter of a channel that scrolled
     * away stays cached and only its schedules are cleared.
     */
    public final LongSparseArray<SchedulePagerAdapter> scheduleAdapters = new LongSparseArray<>();
    /**
     * The time each pager scrolls to when its row is bound. It starts at -1.
     */
    public long currentTimestamp = -1;

    private EpgDataSource database;

    public EpgChannelAdapter(Context context) {
        this.context = context;
        database = new EpgDataSource(context, (byte) 0);
    }

    /**
     * Only channels that already have an adapter are refreshed. A channel without one gets its
     * adapter on its first bind, which reads channel.programs at that point. Header entries and a
     * null list are skipped.
     */
    public final void updateChannels(List<LiveChannel> channels) {
        if (channels != null) {
            for (LiveChannel channel : channels) {
                if (channel.id != -1L) {
                    SchedulePagerAdapter adapter = scheduleAdapters.get(channel.id);
                    if (adapter != null) {
                        adapter.setSchedules(channel.programs);
                    }
                }
            }
        }
    }

    /**
     * Replaces any earlier cached adapter for the same channel id.
     */
    public final SchedulePagerAdapter createScheduleAdapter(LiveChannel channel) {
        SchedulePagerAdapter adapter = new SchedulePagerAdapter(context, channel);
        scheduleAdapters.put(channel.id, adapter);
        return adapter;
    }

    /**
     * Returns a list of Channel IDs (rows) contained in the current viewBounds (beginPosition,
     * endPosition).
     *
     * @param beginPosition min row index shown in VerticalRecyclerview (row)
     * @param endPosition   max row index shown in VerticalRecyclerview (row)
     * @return a list of Ids from ViewHolders hold in the current view bounds
     */
    public final List<Long> getChannelIdsInRange(int beginPosition, int endPosition) {
        List<Long> indexRange = new ArrayList<>();
        // The loop stops at the first index that fails any bound, so a negative beginPosition
        // returns an empty list. Example: begin 2 and end 5 with four rows gives the ids of rows 2
        // and 3, minus any header rows.
        for (int i = beginPosition; i >= 0 && i <= endPosition && i < getItemCount(); i++) {
            LiveChannel channel = channels.get(i);
            if (channel.id != -1L)
                indexRange.add(channel.id);
        }
        return indexRange;
    }

    /**
     * Recycles SchedulePagerAdapter not in channelIdsInRange
     *
     * @param channelIdsInRange list of Ids from ViewHolders hold in the current view bounds
     */
    public final void recycleAdaptersNotIn(List<Long> channelIdsInRange) {
        // setSchedules(null) leaves one id -1 placeholder schedule in the adapter, so rows outside
        // the range hold no program data while their adapters stay cached.
        int size = scheduleAdapters.size();
        for (int i = 0; i < size; i++) {
            SchedulePagerAdapter adapter = scheduleAdapters.valueAt(i);
            if (!channelIdsInRange.contains(adapter.channelId)) {
                adapter.setSchedules((List<LiveSchedule>) null);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is a channel row and type 1 a header, matching getItemViewType. Any other type
        // returns null.
        RecyclerView.ViewHolder result = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v;
        switch (viewType) {
            case 0:
                v = inflater.inflate(R.layout.item_epg_vertical_list, parent, false);
                result = new ChannelViewHolder(v);
                break;
            case 1:
                v = inflater.inflate(R.layout.item_header_epg_vertical_list, parent, false);
                result = new HeaderViewHolder(v);
                break;
        }
        return result;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LiveChannel currentChannel = channels.get(position);
        int type = getItemViewType(position);

        if (type == 1) {
            HeaderViewHolder headerHolder = (HeaderViewHolder)holder;
            // Modes other than PVR and NON_SUBSCRIBED get an empty title.
            String textHeader = "";
            switch(currentChannel.mode){
                case PVR:
                    textHeader = context.getResources().getString(R.string.epg_pvr_header);
                    break;
                case NON_SUBSCRIBED:
                    textHeader = context.getResources().getString(R.string.epg_non_subscribed);
                default:
                    break;
            }
            headerHolder.titleView.setText(textHeader);
            // Headers get "-1" as content description, while channel logos get their channel id.
            headerHolder.titleView.setContentDescription(String.valueOf(-1L));
            // Only PVR headers get an icon. Other headers hide the image so a recycled holder does
            // not keep an old icon.
            if (getModeIcon(currentChannel) != null) {
                headerHolder.imageView.setImageDrawable(getModeIcon(currentChannel));
                headerHolder.imageView.setVisibility(View.VISIBLE);
            } else {
                headerHolder.imageView.setVisibility(View.GONE);
            }
        } else {
            ChannelViewHolder channelHolder = (ChannelViewHolder)holder;
            EPGViewPager viewPager = ((ChannelViewHolder) holder).viewPager;
            viewPager.setFilterListener(filterListener);
            // Reusing the cached adapter keeps this channel's schedules and pooled page views
            // across rebinds.
            SchedulePagerAdapter adapter = scheduleAdapters.get(currentChannel.id);
            if (adapter == null) {
                adapter = createScheduleAdapter(currentChannel);
            }

            // Rebinding refreshes the mode, id and name but not the schedules, which setSchedules
            // and updateChannels manage.
            adapter.bindChannel(currentChannel);
            viewPager.setAdapter(adapter);
            //Remove expired pages
            adapter.removeExpiredFirstItem(viewPager.getCurrentItem());
            //Updates pager position
            viewPager.setCurrentTimestamp(currentTimestamp, true);
            // Swiping is off when the channel has a single page, including the single-placeholder
            // case.
            viewPager.setPagingEnabled(adapter.getCount() > 1);

            //Channel info
            channelHolder.channelImage.setChannelImage(currentChannel, ImageView.ScaleType.CENTER);
            channelHolder.channelImage.setContentDescription(String.valueOf(currentChannel.id));

            //icon to vod channels if exist
            long providerChannelId = parseChannelId(currentChannel.providerChannel);
            // Each parsed id is -1 when its string is null or empty.
            long lxdChannelId = parseChannelId(currentChannel.lxdChannel);

            ChannelCatalogManager manager = ChannelCatalogManager.getInstance(context);
            // The link is shown only when at least one id parsed and the channel catalog has one
            // of them.
            if ((providerChannelId != -1L || lxdChannelId != -1L)
                    && (manager.hasChannel(providerChannelId) || manager.hasChannel(lxdChannelId))) {
                channelHolder.linkText.setVisibility(View.VISIBLE);
                channelHolder.button.setOnClickListener(new ChannelClickListener(this, currentChannel, providerChannelId, lxdChannelId));
            } else {
                channelHolder.linkText.setVisibility(View.GONE);
                // Clearing the listener stops a recycled holder from opening the previous row's
                // channel.
                channelHolder.button.setOnClickListener(null);
            }
        }
    }

    /**
     * Null or empty strings map to -1, the same absent marker ChannelClickListener checks. Other
     * strings go through GvpStrings.parseDigitsToLong.
     */
    private static long parseChannelId(String channelId) {
        return channelId == null || channelId.isEmpty() ? -1L : GvpStrings.parseDigitsToLong(channelId);
    }

    private Drawable getModeIcon(LiveChannel currentChannel) {
        Drawable icon;
        switch (currentChannel.mode) {
            case PVR:
                icon = VectorDrawableCompat.create(this.context.getResources(), R.drawable.ic_pvr_icon, null);
                break;
            default:
                icon = null;
                break;
        }
        return icon;
    }

    @Override
    public int getItemViewType(int position) {
        LiveChannel channel = channels.get(position);
        // A channel id of -1 marks a header row (type 1). Every other id is a channel row (type
        // 0).
        return (channel.id == -1L) ? 1 : 0;
    }

    @Override
    public long getItemId(int position) {
        // Returns -1 when there are no rows or the row at this position is null.
        long result = -1;
        if (getItemCount() != 0) {
            if (channels != null) {
                LiveChannel item = channels.get(position);
                if (item != null)
                    result = item.id;
            }
        }
        return result;
    }

    @Override
    public int getItemCount() {
        return (channels != null) ? channels.size() : 0;
    }
}
