/*
 * Holder for portrait covers in VodAdapter; it finds the MovieCoverLayout inside the inflated
 * item_cover_portrait view once, so each bind can reuse it.
 */
package com.melvero.mca.go.home.covers;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melvero.mca.go.common.widgets.layouts.MovieCoverLayout;

import pe.movistar.go.R;

final class VodPortraitHolder extends RecyclerView.ViewHolder
{
	final VodAdapter		adapter;
	public MovieCoverLayout	coverLayout;
	
	
	public VodPortraitHolder(VodAdapter adapter, View pV)
	{
		super(pV);
		this.adapter = adapter;
		coverLayout = (MovieCoverLayout) pV.findViewById(R.id.widget_cover_portrait);
	}
}
