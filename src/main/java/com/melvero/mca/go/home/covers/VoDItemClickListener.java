/*
 * Forwards a tap on a VoD cover to the owning CoverAdapter's catalog listener. It passes the item
 * fixed at creation, an index of -1 and an unknown content type.
 */
package com.melvero.mca.go.home.covers;

import android.view.View;

import com.melvero.mca.go.events.ContentType;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;

final class VoDItemClickListener implements View.OnClickListener {

	/** Owning adapter. */
	final CoverAdapter owner;

	/** The item regarded. */
	final VoDItem item;

	VoDItemClickListener(final CoverAdapter owner, final VoDItem item) {
		super();
		this.owner = owner;
		this.item = item;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick (final View view) {
		// Go ahead
		this.owner.catalogListener.onVoDItemAction (this.item, -1, ContentType.UNKNOWN);
	}
}
