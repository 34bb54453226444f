/*
 * Callback for taps in the contents list: one method receives the tapped view with its UserTag,
 * the other receives the selected TagViewHolder.
 */
package com.melvero.mca.go.mycontents.listeners;

import android.view.View;

import com.melvero.mca.go.mycontents.adapters.TagViewHolder;
import com.melvero.mca.gvpclient.model.UserTag;

public interface ItemClickListener {
	
	public void onTagClicked(View v, UserTag tag);

	public void onContentSelected(TagViewHolder v);
}
