package com.melvero.mca.go.home.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.melvero.mca.go.common.activities.BaseActivity;
import com.melvero.mca.go.home.fragments.HomeFragment;
import com.melvero.mca.go.navigation.pages.PageId;

/**
 * The home screen, where the start and the sign-in end; it hosts the home fragment.
 */
public class HomeActivity extends BaseActivity {

    private Fragment homeFragment = null;

    /**
     * The extras the screens that open home start it with.
     */
    public static Bundle getBundle() {
        // Home takes no extras, so the bundle is empty.
        return new Bundle();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment found by its tag was restored with the activity and is kept.
        homeFragment = fragmentManager.findFragmentByTag(PageId.HOME.name());
        if (homeFragment == null) {
            homeFragment = HomeFragment.newInstance();
        } else {
            // A restored fragment is already in the container. Marking resumedOnce stops onResume
            // from adding it a second time.
            resumedOnce = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment is added once, on the first resume.
        if (!paused && !resumedOnce) {
            resumedOnce = true;
            // Tagged with PageId.HOME.name(), the tag onCreate looks for after a restore.
            replaceFragment(homeFragment, PageId.HOME.value, getToolbarTitle(), PageId.HOME.name()).commit();
        }
    }

    @Override
    public final boolean isRootScreen() {
        return true;
    }
}
