/*
 * Click handler for portrait covers in CatalogAdapter. It hands the bound item to the adapter's
 * vodClickListener, read at click time, with position -1 and an unknown content type.
 */
package com.melvero.mca.go.home.covers;

import android.view.View;

import com.melvero.mca.go.events.ContentType;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;

final class VodItemClickListener implements View.OnClickListener
{
	final CatalogAdapter		adapter;
	final VoDItem				item;
	
	VodItemClickListener(CatalogAdapter adapter, VoDItem item)
	{
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onClick(View pView)
	{
		adapter.vodClickListener.onVoDItemAction(item, -1, ContentType.UNKNOWN);
	}
}
