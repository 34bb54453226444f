/*
 * Wraps the adapter's single shared header view; it has no bind logic.
 */
package com.melvero.mca.go.common.adapters.covers;

import android.view.View;

public final class HeaderViewHolder extends CoverViewHolder {

	public HeaderViewHolder(View itemView) {
		super(itemView);
	}

}
