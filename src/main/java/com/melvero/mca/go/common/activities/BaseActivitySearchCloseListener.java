/*
 * Hides the search shadow overlay when the search view is closed.
 */
package com.melvero.mca.go.common.activities;

import android.support.v7.widget.SearchView;
import android.view.View;

import pe.movistar.go.R;

final class BaseActivitySearchCloseListener implements SearchView.OnCloseListener {
	final BaseActivity activity;
	BaseActivitySearchCloseListener(BaseActivity activity) {
		this.activity = activity;
	}
	@Override
	public final boolean onClose() {
		String tag = BaseActivity.logTag;
		activity.findViewById(R.id.shadow_fragment).setVisibility(View.GONE);
		// Returning false lets the SearchView carry out its default close behaviour as well.
		return false;
	}
}
