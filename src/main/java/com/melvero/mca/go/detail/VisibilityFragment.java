package com.melvero.mca.go.detail;

import com.melvero.mca.go.common.grid.BaseFragment;

/**
 * Base fragment that shows its content while visible to the user and hides it
 * otherwise.
 */
public abstract class VisibilityFragment extends BaseFragment {
    private static final String TAG = "a";

    /**
     * Refresh info in display
     */
    protected abstract void showContent();

    /**
     * Hide displayed info
     */
    protected abstract void hideContent();

    @Override
    public void onPause() {
        // Content is hidden before the superclass pauses.
        hideContent();
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The superclass is updated first, so the visibility hint is already stored when
        // showContent or hideContent runs.
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            showContent();
        } else {
            hideContent();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Content is shown only after the superclass has resumed.
        showContent();
    }
}
