/*
 * Row holder for landscape VoD covers. It finds the LandscapeCoverLayout once at creation, so the
 * adapter can clear and fill it on each bind.
 */
package com.melvero.mca.go.common.adapters.covers;

import android.view.View;

import com.melvero.mca.go.common.widgets.layouts.LandscapeCoverLayout;

import pe.movistar.go.R;

public final class LandscapeCoverViewHolder extends CoverViewHolder {

	public LandscapeCoverLayout coverLayout;

	public LandscapeCoverViewHolder (View itemView) {
		super(itemView);
		
		
		coverLayout = (LandscapeCoverLayout) itemView.findViewById(R.id.widget_cover_landscape);
	}
	
}
