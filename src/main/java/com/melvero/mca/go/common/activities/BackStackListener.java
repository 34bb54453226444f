/*
 * Updates the action bar title whenever the fragment back stack changes, taking it from the top
 * entry's breadcrumb title, and reports analytics for the main browsing pages. Each entry's name
 * is parsed with PageId.valueOf, so an entry named after no PageId constant makes it throw
 * IllegalArgumentException.
 */
package com.melvero.mca.go.common.activities;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentManager.OnBackStackChangedListener;

import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.navigation.pages.PageId;

final class BackStackListener implements OnBackStackChangedListener {

    final BaseActivity activity;

    BackStackListener(final BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBackStackChanged() {
        // When no top entry is returned, neither the title nor analytics is touched.
        final FragmentManager.BackStackEntry lastFragment = activity.getTopBackStackEntry();
        if (lastFragment != null) {
            PageId pageId = PageId.valueOf(lastFragment.getName());
            String title = lastFragment.getBreadCrumbTitle().toString();
            if (pageId == PageId.HOME
                    || pageId == PageId.TV_GUIDE
                    || pageId == PageId.MY_TV
                    || pageId == PageId.THEMATIC
                    || pageId == PageId.CATCHUP
                    || pageId == PageId.SEARCH) {
                AnalyticsTracker.trackTvGuideOrSearch(activity.getApplicationContext(), pageId, title);
            }
            activity.setActionBarTitle(title);
        }
    }
}
