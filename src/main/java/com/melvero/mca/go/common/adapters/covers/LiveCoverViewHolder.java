/*
 * Row holder for live covers. It finds the LiveCoverLayout once at creation; LiveCoverAdapter
 * binds it and keeps it in its position map.
 */
package com.melvero.mca.go.common.adapters.covers;

import android.view.View;

import com.melvero.mca.go.common.widgets.layouts.LiveCoverLayout;

import pe.movistar.go.R;

public final class LiveCoverViewHolder extends CoverViewHolder {

	public LiveCoverLayout coverLayout;

	public LiveCoverViewHolder(View itemView) {
		super(itemView);
		coverLayout = (LiveCoverLayout) itemView.findViewById(R.id.widget_cover_live);
	}
	
}
