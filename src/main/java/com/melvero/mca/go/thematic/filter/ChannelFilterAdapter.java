/*
 * Shows thematic items as single-choice checkable rows, keyed by each item's timestamp. The
 * adapter owns the selection in selectedId. ChannelFilterViewHolder reads it on a tap and calls
 * selectItem, which records the choice, rebinds every row and forwards the change to the toggle
 * callback. Binding resets each row's background and text colour before applying the selected
 * look, so a recycled view does not keep the state of the row it showed before.
 */
package com.melvero.mca.go.thematic.filter;

import android.content.Context;
import android.graphics.drawable.TransitionDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import com.melvero.mca.go.thematic.callbacks.ThematicToggleCallback;
import com.melvero.mca.go.thematic.models.ThematicItem;

import pe.movistar.go.R;

public final class ChannelFilterAdapter extends RecyclerView.Adapter {

    /**
     * Timestamp of the selected item, or -1 when none; package-private so the view holder can
     * compare against it.
     */
    long selectedId;
    private List<ThematicItem> items = new ArrayList<ThematicItem>();
    private ThematicToggleCallback listener;

    public ChannelFilterAdapter(List<ThematicItem> items, long currentId, ThematicToggleCallback listener) {
        super();

        this.items = items;
        this.listener = listener;
        this.selectedId = currentId;

    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public final void selectItem(long id, boolean selected) {

        this.selectedId = selected ? id : -1;
        // Rebinding all rows is what unchecks the previously selected row, since only the tapped
        // row changed its own views.
        this.notifyDataSetChanged();

        if (listener != null) {
            listener.onStateChanged(id, selected);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.widget_checkbox_filter, parent, false);
        return new ChannelFilterViewHolder(v, this);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChannelFilterViewHolder viewHolder = (ChannelFilterViewHolder) holder;

        ThematicItem channel = items.get(position);
        long id = channel.getTimestamp();

        viewHolder.nameView.setText(channel.getName());
        // The timestamp is stored as a Long tag so the view holder's onClick can recover this
        // row's id.
        viewHolder.checkBox.setTag(id);
        viewHolder.checkBox.setChecked(selectedId == id);

        Context context = viewHolder.itemView.getContext();
        TransitionDrawable background = (TransitionDrawable) viewHolder.itemView.getBackground();
        // Snaps the background back to its first layer before updateState decides whether to
        // animate it.
        background.resetTransition();

        viewHolder.nameView.setTextColor(ContextCompat.getColor(context, R.color.textcolor_item_no_checked));

        viewHolder.updateState(selectedId == id);
    }

}
