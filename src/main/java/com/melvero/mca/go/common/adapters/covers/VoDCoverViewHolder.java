/*
 * Row holder for vertical VoD covers. It finds the VoDCoverLayout once at creation, so the adapter
 * can clear, resize and fill it on each bind.
 */
package com.melvero.mca.go.common.adapters.covers;

import android.view.View;

import com.melvero.mca.go.common.widgets.layouts.VoDCoverLayout;

import pe.movistar.go.R;

public final class VoDCoverViewHolder extends CoverViewHolder {

	public VoDCoverLayout coverLayout;

	public VoDCoverViewHolder(View itemView) {
		super(itemView);
		coverLayout = (VoDCoverLayout) itemView.findViewById(R.id.widget_cover_vod);
	}
	
}
