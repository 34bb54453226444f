/*
 * Looks up the views of one schedule page and is stored as that page view's tag. This lets
 * SchedulePagerAdapter reuse a recycled page without searching for its views again. Cover sizing
 * and the phone title limits are applied once here, while scheduleId is rewritten on every bind.
 */
package com.melvero.mca.go.epg.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melvero.mca.go.common.widgets.layouts.EPGCoverLayout;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

import pe.movistar.go.R;

public final class ScheduleItemHolder {
    public long scheduleId;
    final SchedulePagerAdapter adapter;
    public LinearLayout itemLayout;
    public LinearLayout detailsLayout;
    public EPGCoverLayout coverLayout;
    public DecoratorTextView titleView;
    public DecoratorTextView timeView;
    public ImageView recordingIcon;

    public ScheduleItemHolder(SchedulePagerAdapter adapter, View view, int  expandedItemHeight, int itemHeight) {
        this.adapter = adapter;
        this.itemLayout = (LinearLayout) view.findViewById(R.id.linearlayout_item_epg_list);
        this.detailsLayout = (LinearLayout) view.findViewById(R.id.wrapper_epg_details);
        this.coverLayout = (EPGCoverLayout) view.findViewById(R.id.widget_epg_cover);
        // The heights come from the adapter's shared static sizes, so every page's cover gets the
        // same size.
        this.coverLayout.setSize(expandedItemHeight, itemHeight);
        this.titleView = (DecoratorTextView) view.findViewById(R.id.text_title_epg_list);
        // On phones the title is capped at two lines with an ellipsis at the end. Tablets keep the
        // layout's own settings.
        if (!adapter.isTablet) {
            this.titleView.setMaxLines(2);
            this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        }

        this.timeView = (DecoratorTextView) view.findViewById(R.id.text_time_epg_list);
        this.recordingIcon = (ImageView) view.findViewById(R.id.image_recording_epg_list);
    }
}
