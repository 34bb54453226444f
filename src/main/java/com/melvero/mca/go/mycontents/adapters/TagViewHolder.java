package com.melvero.mca.go.mycontents.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melvero.mca.go.mycontents.listeners.ItemClickListener;
import com.melvero.mca.gvpclient.model.UserTag;

/**
 * The Class TagViewHolder.
 */
public class TagViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

	/**
	 * Can be null, as in the footer holder, which overrides onClick so this listener is never used
	 * on click.
	 */
	private ItemClickListener listener;
				
    public TagViewHolder(final View itemView, final ItemClickListener listener) {
		super(itemView);
		
		this.listener = listener;
		
		itemView.setOnClickListener(this);
	}

	/**
	 * Requests the display of the tag menu.
	 *
	 * @param v the affected view
	 * @param tag the local holder's current tag
	 */
    protected final void requestTagMenu(View v, UserTag tag) {
    	// Throws if the holder was built with a null listener.
    	listener.onTagClicked(v, tag);
    }
		
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		listener.onContentSelected(this);
	}
}
