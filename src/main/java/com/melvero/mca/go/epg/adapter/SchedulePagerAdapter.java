/*
 * Pages one channel's schedules horizontally in the guide, one page per LiveSchedule. setSchedules
 * drops leading expired entries, or puts in a single id -1 placeholder when no schedules are
 * given. updateSchedules replaces the list and notifies only when the new list differs. Page sizes
 * are static fields filled by the first instance, so all channel pagers share them.
 * instantiateItem reuses page views from two small stacks split by layout size and remembers the
 * on-now cover, which removeExpiredFirstItem uses to refresh progress or to drop the first page
 * once it has ended.
 */
package com.melvero.mca.go.epg.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.common.helpers.ScreenUtils;
import com.melvero.mca.go.common.widgets.layouts.EPGCoverLayout;
import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import pe.movistar.go.R;

public class SchedulePagerAdapter extends PagerAdapter {
    static final String TAG = "g";

    private final LayoutInflater inflater;
    /**
     * The cover of the on-now page when the channel mode is playable. It is reset when a non-empty
     * schedule list is set.
     */
    private EPGCoverLayout activeCoverLayout;
    /**
     * The sizes below are static and shared by all instances. This flag makes only the first
     * constructor read their resources.
     */
    private static boolean sizesComputed = false;
    private static int lastItemWidth = -1;
    private static int itemWidth = -1;
    private static int horizontalPadding = -1;
    private static int channelWidth = -1;
    private static int itemHeight = -1;
    private static int expandedItemHeight = -1;
    private static float lastItemWidthRatio = -1;
    private LiveChannel.LiveChannelMode channelMode;
    public long channelId;
    public final List<LiveSchedule> schedules = new ArrayList<>();
    /**
     * The last time passed to getPositionForTime. It stays 0 until that method runs.
     */
    private long currentTime;
    public String channelName = "";

    /**
     * Decides which recycle stack and which view id (1 for large, 2 for small) pages use.
     */
    private static boolean isLargeLayout = false;
    final boolean isTablet;
    /**
     * Each stack holds at most three detached page views for reuse.
     */
    private Stack<View> recycledLargeViews;
    private Stack<View> recycledSmallViews;

    public SchedulePagerAdapter(Context context, LiveChannel channel){
        this.inflater = LayoutInflater.from(context);
        this.isTablet = ScreenUtils.isTablet(context);
        // A null channel leaves the schedule list empty and channelId at 0.
        if(channel != null) {
            bindChannel(channel);
            setSchedules(channel.programs);
        }

        // horizontalPadding, channelWidth and expandedItemHeight must be set before computeSizes
        // runs, because it reads them.
        if (!sizesComputed) {
            itemHeight = context.getResources().getDimensionPixelSize(R.dimen.height_item_vertical_epg_list)
                    - context.getResources().getDimensionPixelSize(R.dimen.padding_bottom_item_vertical_epg_list);
            // For example, a height of 120 minus a bottom padding of 20 gives itemHeight 100 and
            // expandedItemHeight 150.
            expandedItemHeight = (int) (itemHeight * 1.5);
            horizontalPadding = context.getResources().getDimensionPixelSize(R.dimen.padding_epg_list);
            channelWidth = context.getResources().getDimensionPixelSize(R.dimen.width_channel_item_epg_list);
            computeSizes(context);
            sizesComputed = true;
        }

        recycledLargeViews = new Stack<>();
        recycledSmallViews = new Stack<>();
    }

    public final void bindChannel(LiveChannel channel){
        if(channel != null) {
            channelMode = channel.mode;
            channelId = channel.id;
            channelName = channel.name;
        }
    }

    public final void setSchedules(List<LiveSchedule> schedules){
        if(schedules != null && schedules.size() > 0)
        {
            // Working on a copy keeps subList and later removals off the caller's list.
            ArrayList<LiveSchedule> currentSchedules = new ArrayList<>(schedules);
            int totalSize = currentSchedules.size();

            int begin = -1;
            int i = 0;
            for (LiveSchedule s : currentSchedules) {
                // Skip leading expired schedules: start at the first empty
                // or on-now/upcoming schedule.
                if (s != null && (LiveSchedule.isEmpty(s) || LiveSchedule.isOnNowOrUpcomingProgram(s))) {
                    begin = i;
                    break;
                }
                i++;
            }
            // begin stays -1 when no entry qualifies and is 0 when the first one does, and both
            // cases keep the whole list. Null entries are skipped. Example: [ended, ended, on now,
            // next] gives begin 2 and the pages [on now, next].
            if (begin > 0) {
                updateSchedules(currentSchedules.subList(begin, totalSize));
            } else {
                updateSchedules(currentSchedules);
            }
            activeCoverLayout = null;
        }
        else
        {
            // A non-null empty list is the caller's own list, and the placeholder is appended to
            // it. A null list gets a new one. The placeholder has id -1 and this adapter's
            // channelId.
            List<LiveSchedule> list = (schedules == null)? new ArrayList<LiveSchedule>() :schedules;
            LiveSchedule schedule = new LiveSchedule();
            schedule.id = -1L;
            schedule.channelId = channelId;
            list.add(schedule);
            updateSchedules(new ArrayList<>(list));
        }
    }

    public static void computeSizes(Context context) {
        isLargeLayout = ScreenUtils.isLargeLayout(context);

        // Tablets use a ratio below 1 so getPageWidth leaves room for the next page. Phones use
        // full-width pages.
        if (ScreenUtils.isTablet(context)){
            if(isLargeLayout){
                lastItemWidthRatio = 0.85f;
            } else {
                lastItemWidthRatio = 0.65f;
            }
        } else {
            lastItemWidthRatio = 1.0f;
        }

        // Example: screen 1080, padding 40, channel width 200 and ratio 1.0 give itemWidth 840.
        // With expandedItemHeight 150, lastItemWidth is 690.
        itemWidth = (int) ((ScreenUtils.getScreenWidth(context) - horizontalPadding - channelWidth) * lastItemWidthRatio);

        lastItemWidth = itemWidth - expandedItemHeight;
    }

    /**
     * Updates list of schedules
     * @param schedulesChanged new programs
     */
    private void updateSchedules(List<LiveSchedule> schedulesChanged) {
        if (schedulesChanged == null || schedulesChanged.isEmpty()) {
            return;
        }

        // Only replace the current schedules when the new ones differ
        if (schedules.isEmpty() || !LiveSchedule.equalsProgramList(schedules, schedulesChanged)) {
            this.schedules.clear();
            this.schedules.addAll(schedulesChanged);
            notifyDataSetChanged();
        }
    }

    public final int removeExpiredFirstItem(int positionCurrent){
        int result = positionCurrent;
        if(getCount() > 0){
            LiveSchedule schedule = getSchedule(0);
            // An empty placeholder at the front is never removed.
            if(LiveSchedule.isEmpty(schedule)) return result;
            // While the first program is on now, only the remembered cover's progress is
            // refreshed.
            if (LiveSchedule.isOnNowProgram(schedule)) {
                if (activeCoverLayout != null) {
                    activeCoverLayout.getProgress(schedule, channelMode);
                }
            } else if (schedule.endTime <= GvpConfiguration.getServerTime()) {
                this.schedules.remove(schedule);
                result = positionCurrent - 1;
                notifyDataSetChanged();
            }
        }
        return result;
    }

    @Override
    public int getCount() {
        return this.schedules.size();
    }

    public final LiveSchedule getSchedule(int position) {
        return this.schedules.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Positions past the end of the list get a new blank schedule.
        LiveSchedule schedule = (position < this.schedules.size()) ? this.schedules.get(position) : new LiveSchedule();
        schedule.channelId = this.channelId;
        View result;

        String message = "[instantiateItem] " + schedule.name + " size: " + this.schedules.size();

        ScheduleItemHolder holder = null;

        boolean isLastPosition = this.isLastPosition(position);
        // The tablet's last page uses its own layout and gets no view id. destroyItem releases it
        // without recycling while it is still last.
        if (isTablet && isLastPosition) {
            result = inflater.inflate(R.layout.item_epg_horizontal_list_last, null, false);
            holder = new ScheduleItemHolder(this, result, expandedItemHeight, itemHeight);
            result.setTag(holder);

        } else if ((isLargeLayout && recycledLargeViews.isEmpty()) ||
                (!isLargeLayout && recycledSmallViews.isEmpty())) {
            result = inflater.inflate(R.layout.item_epg_horizontal_list, null, false);
            holder = new ScheduleItemHolder(this, result, expandedItemHeight, itemHeight);
            result.setTag(holder);
            // destroyItem uses this id to choose the stack the view goes back to.
            result.setId(isLargeLayout ? 1 : 2);
        } else {
            if (isLargeLayout) {
                result = recycledLargeViews.pop();
            } else {
                result = recycledSmallViews.pop();
            }
            // A popped view still carries the holder set as its tag when it was first inflated.
            holder = (ScheduleItemHolder) result.getTag();
        }

        holder.itemLayout.invalidate();
        holder.detailsLayout.invalidate();

        if (holder.itemLayout.getLayoutParams() != null) {
            // Widths come from the shared static sizes, so recycled and new pages match.
            holder.itemLayout.getLayoutParams().width = itemWidth;
        }

        if (holder.detailsLayout.getLayoutParams() != null) {
            holder.detailsLayout.getLayoutParams().width = lastItemWidth;
        }

        holder.itemLayout.setBackgroundResource(R.color.background_action_bar);
        holder.detailsLayout.setBackgroundResource(R.color.background_item_epg_list);


        // If the program is the last one and it ended before the current time
        if (isLastPosition
                && (schedule.endTime < this.currentTime)) {
            // This needs getPositionForTime to have run first. Before that currentTime is 0, so no
            // last page is replaced.
            schedule = new LiveSchedule(-1);
            schedule.channelId = this.channelId;
        }

        holder.scheduleId = schedule.id;
        // A new listener on each bind makes a recycled view report the schedule it now shows.
        ProgramClickListener clickListener = new ProgramClickListener(this, schedule);
        holder.detailsLayout.setOnClickListener(clickListener);
        holder.itemLayout.setOnClickListener(clickListener);

        // Programs that are not on now, and any program on a PVR or non-subscribed channel, take
        // clicks on the whole page. A playable on-now program takes clicks only on the details
        // area.
        if (!LiveSchedule.isOnNowProgram(schedule)
                || (this.channelMode == LiveChannel.LiveChannelMode.PVR
                || this.channelMode == LiveChannel.LiveChannelMode.NON_SUBSCRIBED)) {
            holder.itemLayout.setClickable(true);
            holder.detailsLayout.setClickable(false);
        } else {
            holder.itemLayout.setClickable(false);
            holder.detailsLayout.setClickable(true);
        }
        holder.coverLayout.setCoverView(schedule, AnalyticsTracker.NULL_VALUE,
                AnalyticsTracker.NULL_VALUE, this.channelMode, AnalyticsEvent2.BROWSE_EPG_PLAY);
        // init views
        holder.titleView.setTitleText(schedule);
        holder.titleView.setContentDescription(String.valueOf(schedule.id));
        holder.timeView.setEPGTimeText(schedule, this.isTablet);

        // Running or scheduled recordings show a warning icon when conflicted and the recording
        // icon otherwise.
        if (schedule != null && schedule.getPVRStateType() != null &&
                (schedule.getPVRStateType().equals(PVRRecordingStateType.RUNNING) || schedule.getPVRStateType().equals(PVRRecordingStateType.SCHEDULED))) {
            if (schedule.pvrSchedule.conflicted) {
                holder.recordingIcon.setImageResource(R.drawable.ic_warning);
            } else {
                holder.recordingIcon.setImageResource(R.drawable.ic_recording);
            }
            holder.recordingIcon.setVisibility(View.VISIBLE);
        } else {
            holder.recordingIcon.setVisibility(View.GONE);
        }

        if (LiveSchedule.isOnNowProgram(schedule)
                && this.channelMode != LiveChannel.LiveChannelMode.PVR
                    && this.channelMode != LiveChannel.LiveChannelMode.NON_SUBSCRIBED
            ) {
            // The last on-now page bound is the one remembered here.
            activeCoverLayout = holder.coverLayout;
        }

        container.addView(result, 0);
        return result;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object != null && container != null) {
            View view = (View) object;
            container.removeView(view);

            // A page still at the last position is only released. Other pages are pushed to the
            // stack matching their view id while it holds fewer than three, then released.
            if (isLastPosition(position)) {
                ScreenUtils.releaseView(view);
            } else {
                // Views with id 2, and any other id, go to the small stack.
                if (view.getId() == 1) {
                    if (recycledLargeViews.size() < 3) {
                        recycledLargeViews.push(view);
                    }
                } else {
                    if (recycledSmallViews.size() < 3) {
                        recycledSmallViews.push(view);
                    }
                }
                ScreenUtils.releaseView(view);
            }
        }
    }

    @Override
    public float getPageWidth(int position) {
        // On tablets, pages before the last take lastItemWidthRatio (0.85 or 0.65) of the pager's
        // width, and the last page fills it.
        if (!isTablet) {
            return 1.0f;
        }

        boolean isLast = isLastPosition(position);

        if (isLast) {
            return 1.0f;
        }
        return lastItemWidthRatio;
    }

    private boolean isLastPosition(int position) {
        return position == this.schedules.size() - 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

    public final int getPositionForTime(long targetTime) {
        currentTime = targetTime;

        int result = -1;
        int total = this.schedules.size();
        if (total > 0) {
            // Example with [10–20, 20–30, 30–40]: target 5 gives 0, target 45 gives 2, and target
            // 25 finds index 1 in the loop. An empty list gives -1.
            if(targetTime <= schedules.get(0).startTime) return 0;
            if(!LiveSchedule.isEmpty(schedules.get(total -1)) && targetTime >= schedules.get(total -1).endTime){
                return total - 1;
            }
            // A gap between non-empty schedules matches nothing. For [10–20, 25–30], target 22
            // returns -1.
            for (int i = 0; i < total; i++) {
                LiveSchedule schedule = schedules.get(i);
                 if(!LiveSchedule.isEmpty(schedule) && schedule.startTime <= targetTime && targetTime < schedule.endTime ){
                    result = i;
                    break;
                } else if(LiveSchedule.isEmpty(schedule)) {
                    // A leading empty slot matches when it is the only entry or the next one
                    // starts after the target. A trailing empty slot matches when the target is at
                    // or past the previous entry's end.
                    if ((i == 0)) {
                        if(total == 1 || ((total > 1) &&  schedules.get(1).startTime > targetTime)) {
                            result = 0;
                            break;
                        }
                    } else if (i == total - 1 && (targetTime >= schedules.get(i - 1).endTime)) {
                        result = i;
                        break;
                    } else if (i + 1 < total) {
                        // An empty slot in the middle matches when the target is at or past the
                        // previous entry's end and before the next one's start.
                        if(targetTime >= schedules.get(i - 1).endTime) {
                            if(targetTime < schedules.get(i + 1).startTime) {
                                result = i;
                                break;
                            }
                        }
                    }
                }
            }
        }

        return result;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
