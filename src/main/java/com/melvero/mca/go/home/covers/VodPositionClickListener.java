/*
 * Portrait-cover click handler for VodAdapter. It passes the item and the position it was bound at
 * to the adapter's clickListener, read at click time, with an unknown content type.
 */
package com.melvero.mca.go.home.covers;

import android.view.View;

import com.melvero.mca.go.events.ContentType;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;

final class VodPositionClickListener implements View.OnClickListener
{
	final VodAdapter		adapter;
	final VoDItem			item;
	final int				position;
	
	VodPositionClickListener(VodAdapter adapter, VoDItem item, int pos)
	{
		this.adapter = adapter;
		this.item = item;
		this.position = pos;
	}

	@Override
	public final void onClick(View pView)
	{
		adapter.clickListener.onVoDItemAction(item, position, ContentType.UNKNOWN);
	}
}
