/*
 * Click handler that enters search mode: it shows the shadow overlay, installs the query listener
 * and refreshes the suggestions.
 */
package com.melvero.mca.go.common.activities;

import android.view.View;

import pe.movistar.go.R;

final class BaseActivityShadowClickListener implements View.OnClickListener {
	final BaseActivity activity;
	BaseActivityShadowClickListener(BaseActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View view) {
		String tag = BaseActivity.logTag;
		activity.findViewById(R.id.shadow_fragment).setVisibility(View.VISIBLE);
		activity.setUpSearchQueryListener();
		// Both arguments are null here, whereas the suggestion callback passes its results and the
		// term.
		activity.updateSearchSuggestions(null, null);
	}
}
