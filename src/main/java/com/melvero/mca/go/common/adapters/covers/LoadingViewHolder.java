/*
 * Wraps the adapter's single shared loading-footer view; it has no bind logic.
 */
package com.melvero.mca.go.common.adapters.covers;

import android.view.View;

public final class LoadingViewHolder extends CoverViewHolder {
	
	public LoadingViewHolder(View itemView) {
		super(itemView);
	}

}
