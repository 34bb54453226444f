/*
 * Hides the search shadow overlay and the soft keyboard when the watched view is detached from its
 * window, using the activity it was created with.
 */
package com.melvero.mca.go.common.activities;

import android.view.View;

import com.melvero.mca.go.utils.ViewExtensionsKt;

import pe.movistar.go.R;

final class BaseActivityAttachListener implements View.OnAttachStateChangeListener {
	final BaseActivity activity;
	BaseActivityAttachListener(BaseActivity activity) {
		this.activity = activity;
	}
	/**
	 * Attaching does nothing; all of the cleanup happens on detach.
	 */
	@Override
	public final void onViewAttachedToWindow(View v) {
	}
	@Override
	public final void onViewDetachedFromWindow(View v) {
		String tag = BaseActivity.logTag;
		// GONE removes the overlay from layout as well as from sight.
		activity.findViewById(R.id.shadow_fragment).setVisibility(View.GONE);
		ViewExtensionsKt.hideKeyboard(activity, activity.searchView);
	}
}
