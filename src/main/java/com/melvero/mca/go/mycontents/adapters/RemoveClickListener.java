package com.melvero.mca.go.mycontents.adapters;

import android.view.View;
import android.widget.PopupMenu;

import pe.movistar.go.R;

/**
 * Handles clicks on the remove button of a future recording item: shows a
 * popup menu on tablets and requests the deletion directly on handsets.
 *
 */
final class RemoveClickListener implements View.OnClickListener {
    
    /** The parent holder. */
    final FutureRecordingViewHolder holder;

    /**
     * Instantiates a new remove click listener.
     *
     * @param holder the holder
     */
    RemoveClickListener(final FutureRecordingViewHolder holder) {
    	this.holder = holder;
    }

    /** {@inheritDoc} */
	@Override
	public final void onClick(View v) {
		// Stored in the adapter's static field so the popup menu callback can later find which
		// item to delete.
		FutureRecordingsAdapter.selectedPosition = holder.getPosition();
		
		// Tablets ask for confirmation through a popup menu, while handsets request the delete
		// straight away.
		if (FutureRecordingsAdapter.isTablet) {
			// request popup menu display
			PopupMenu popupMenu = new PopupMenu(holder.adapter.context, v);
			popupMenu.setOnMenuItemClickListener(holder.adapter);
			popupMenu.inflate(R.menu.mytv_popup_menu);
			popupMenu.show();
		} else {
			// delete
			holder.adapter.deleteSelected();
		}
	}
}
