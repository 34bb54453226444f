/*
 * Holder for catch-up covers in CatalogAdapter; it finds the L7DCoverLayout inside the inflated
 * item_cover_l7d view once, so each bind can reuse it.
 */
package com.melvero.mca.go.home.covers;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melvero.mca.go.common.widgets.layouts.L7DCoverLayout;

import pe.movistar.go.R;

final class L7DCoverHolder extends RecyclerView.ViewHolder
{
	final CatalogAdapter		adapter;
	public L7DCoverLayout		coverLayout;

	public L7DCoverHolder(CatalogAdapter adapter, View pV)
	{
		super(pV);
		this.adapter = adapter;
		coverLayout = (L7DCoverLayout)pV.findViewById(R.id.widget_cover_l7d);
	}
}
