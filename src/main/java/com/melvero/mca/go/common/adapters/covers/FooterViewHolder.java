/*
 * Wraps the adapter's shared no-content footer view; binding is left to subclasses.
 */
package com.melvero.mca.go.common.adapters.covers;

import android.view.View;

public final class FooterViewHolder extends CoverViewHolder {
	
	public FooterViewHolder(View itemView) {
		super(itemView);
	}
	
}
