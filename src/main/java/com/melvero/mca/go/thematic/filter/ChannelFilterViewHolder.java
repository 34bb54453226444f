/*
 * Holds one filter row's name text and checkable view, and turns a tap on the row into a selection
 * change on the owning ChannelFilterAdapter. The item id comes from the checkbox tag set during
 * binding. updateState animates the row's background, which must be a TransitionDrawable for the
 * casts to hold.
 */
package com.melvero.mca.go.thematic.filter;

import android.content.Context;
import android.graphics.drawable.TransitionDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import pe.movistar.go.R;

public final class ChannelFilterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Duration in milliseconds of the background fade.
     */
    private static int transitionDuration = 200;
    public TextView nameView;
    public CheckedTextView checkBox;
    View itemView;
    private ChannelFilterAdapter adapter;

    public ChannelFilterViewHolder(View itemView, ChannelFilterAdapter adapter) {
        super(itemView);

        this.adapter = adapter;

        this.itemView = itemView;

        this.nameView = (TextView) itemView.findViewById(R.id.filter_subchannel_name);
        this.checkBox = (CheckedTextView) itemView.findViewById(R.id.filter_subchannel_checkbox);

        itemView.setOnClickListener(this);
        itemView.setTag(this);
    }

    @Override
    public final void onClick(View v) {
        long id = (Long) checkBox.getTag();

        // Taps on the already selected row are ignored, so a row cannot be deselected by tapping
        // it. Any other row was bound unchecked, so the toggle checks it and selectItem receives
        // true.
        if (id != adapter.selectedId) {
            checkBox.toggle();
            updateState(checkBox.isChecked());
            adapter.selectItem(id, checkBox.isChecked());
        }

    }


    final void updateState(boolean selected) {
        Context context = itemView.getContext();
        TransitionDrawable background = (TransitionDrawable) itemView.getBackground();

        if (selected) {
            nameView.setTextColor(ContextCompat.getColor(context, R.color.textcolor_item_checked));
            background.startTransition(transitionDuration);
        } else if (checkBox.isChecked()) {
            nameView.setTextColor(ContextCompat.getColor(context, R.color.textcolor_item_no_checked));
            background.startTransition(0);
            background.reverseTransition(transitionDuration);
        }

    }
}
