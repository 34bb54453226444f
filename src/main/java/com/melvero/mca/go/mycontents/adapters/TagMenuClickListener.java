package com.melvero.mca.go.mycontents.adapters;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.melvero.mca.gvpclient.model.UserTag;

import pe.movistar.go.R;

/**
 * Popup menu handler for one tag; choosing delete tells the adapter's listener about this tag.
 */
final class TagMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    
    /** The tag. */
    final UserTag tag;

    /** The adapter. */
    final BaseTagAdapter adapter;

    /**
     * Instantiates a new tag menu click listener.
     *
     * @param adapter the adapter
     * @param tag the tag
     */
    TagMenuClickListener(final BaseTagAdapter adapter, final UserTag tag) {
    	this.adapter = adapter;
    	this.tag = tag;
    }

	/** {@inheritDoc} */
	@Override
	public final boolean onMenuItemClick(final MenuItem item) {
		boolean res = false;
		
		if (item.getItemId() == R.id.item_delete) {
			if (adapter.listener != null) {
				adapter.listener.onTagChanged(tag);
			}
			
			res = true;
		}
		
		return res;
	}
}
