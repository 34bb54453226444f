/*
 * Query listener for the activity's search view. Each text change refreshes the search config and,
 * if general recommendations are active, asks for suggestions for the current term. A submit
 * tracks the search, resets and collapses the view, and shows a connection error when offline.
 */
package com.melvero.mca.go.common.activities;

import android.support.v7.widget.SearchView;

import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.common.config.GvpConfigManager;
import com.melvero.mca.go.common.dialog.DialogHelper;

final class BaseActivitySearchListener implements SearchView.OnQueryTextListener {
	final BaseActivity activity;
	BaseActivitySearchListener(BaseActivity activity) {
		this.activity = activity;
	}
	@Override
	public final boolean onQueryTextChange(String currentSearchTerm) {
		String message = "[onQueryTextChange]: currentSearchTerm-" + currentSearchTerm;
		String tag = BaseActivity.logTag;
		GvpConfigManager.refreshSearchConfig();
		boolean flag = GvpConfigManager.isGeneralRecommActive();
		if (flag) {
			activity.requestUserForSuggestions(currentSearchTerm);
		}
		// Returning false leaves the SearchView free to handle the change too.
		return false;
	}
	@Override
	public final boolean onQueryTextSubmit(String searchText) {
		String message = "[onQueryTextSubmit]: searchText-" + searchText;
		String tag = BaseActivity.logTag;
		AnalyticsTracker.trackSearch(activity.getApplicationContext(), searchText);
		// The query is reset only after tracking, and searchText still holds the submitted text.
		activity.searchView.clearFocus();
		activity.searchView.setQuery("", false);
		activity.searchView.setIconified(true);
		// Returning true when offline marks the submit as handled. When online, false lets the
		// SearchView run its default submit action.
		if (!BaseActivity.networkConnected) {
			DialogHelper.showConnectionErrorDialog(activity);
			return true;
		}
		return false;
	}
}
