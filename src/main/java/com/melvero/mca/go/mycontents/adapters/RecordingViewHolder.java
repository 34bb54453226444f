/*
 * Holds one recording row. It sizes the channel cover from RecordingsAdapter's class-level item
 * size and acts as the remove button's click listener. A click first stores the row's position in
 * the adapter's pendingPosition. In popup mode it then opens a menu whose choice the adapter
 * handles; otherwise it deletes straight away.
 */
package com.melvero.mca.go.mycontents.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import com.melvero.mca.go.common.widgets.images.networkimages.ChannelImageView;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

import pe.movistar.go.R;

public final class RecordingViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
{
    public ChannelImageView channelImage;
    public DecoratorTextView timeText;
    public DecoratorTextView durationText;
    public DecoratorTextView titleText;
    public DecoratorTextView subtitleText;
    public View removeButton;
    public View coverContainer;
    public View rootView;

    private RecordingsAdapter adapter;

    public RecordingViewHolder(View v, RecordingsAdapter adapter, boolean showPopupMenu)
    {
        super(v);
        rootView = v;

        // Set layout sizes.
        coverContainer = v.findViewById(R.id.container_channel_portrait_cover);
        // Reuses the layout params if the inflated view has them and creates new ones if not, so
        // the cover size is applied in both cases.
        if (coverContainer.getLayoutParams() != null)
        {
            coverContainer.getLayoutParams().width = RecordingsAdapter.itemWidth;
            coverContainer.getLayoutParams().height = RecordingsAdapter.itemHeight;
        }
        else
        {
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(RecordingsAdapter.itemWidth,
                    RecordingsAdapter.itemHeight);
            coverContainer.setLayoutParams(lp);
        }

        channelImage = (ChannelImageView) v.findViewById(R.id.image_channel_portrait_cover);
        // The logo gets 90% of the item width, truncated by the int cast. For example, 201 gives
        // 180.9, which becomes 180.
        channelImage.setWidth((int) (RecordingsAdapter.itemWidth * 0.9));

        // Get elements into recycler view.
        removeButton = v.findViewById(R.id.widget_remove);
        titleText = (DecoratorTextView) v.findViewById(R.id.text_title_mytv_finished_recordings);
        subtitleText = (DecoratorTextView) v.findViewById(R.id.text_subtitle_mytv_finished_recordings);
        timeText = (DecoratorTextView) v.findViewById(R.id.text_time_mytv_finished_recordings);
        // In popup mode durationText is never looked up and stays null. RecordingsAdapter only
        // uses it under the same condition.
        if (!showPopupMenu) {
            durationText = (DecoratorTextView) v.findViewById(R.id.text_duration_mytv_finished_recordings);
        }

        this.adapter = adapter;
    }

    public final @Override void onClick(View v)
    {
        // Stored before branching because both the menu path and deleteSelected read
        // pendingPosition to find the row.
        adapter.pendingPosition = getPosition();


        // Reads the class-level flag, not the constructor argument. The two agree as long as
        // initPopupMode is not called between creating the holder and clicking it.
        if (RecordingsAdapter.showPopupMenu) {
            PopupMenu popupMenu = new PopupMenu(adapter.context, v);
            // The adapter is the menu listener, so its onMenuItemClick performs the delete.
            popupMenu.setOnMenuItemClickListener(adapter);
            popupMenu.inflate(R.menu.mytv_popup_menu);
            popupMenu.show();
        } else {
            adapter.deleteSelected();
        }
    }
}
