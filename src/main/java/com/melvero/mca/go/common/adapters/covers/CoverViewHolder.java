/*
 * Common base type for every row holder that the cover adapters create and bind.
 */
package com.melvero.mca.go.common.adapters.covers;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class CoverViewHolder extends RecyclerView.ViewHolder {

	public CoverViewHolder(View itemView) {
		super(itemView);
	}

}
