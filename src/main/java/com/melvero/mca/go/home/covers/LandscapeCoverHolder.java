/*
 * Holder for landscape covers in CatalogAdapter; it finds the LandscapeCoverLayout inside the
 * inflated item_cover_landscape view once, so each bind can reuse it instead of searching again.
 */
package com.melvero.mca.go.home.covers;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melvero.mca.go.common.widgets.layouts.LandscapeCoverLayout;

import pe.movistar.go.R;

final class LandscapeCoverHolder extends RecyclerView.ViewHolder
{
	final CatalogAdapter		adapter;
	public LandscapeCoverLayout	coverLayout;

	public LandscapeCoverHolder(CatalogAdapter adapter, View pV)
	{
		super(pV);
		this.adapter = adapter;
		coverLayout = (LandscapeCoverLayout)pV.findViewById(R.id.widget_cover_landscape);
	}
}
