/*
 * Retry action for the live detail error page. It hides the error view and then reloads the
 * program from the fragment's arguments.
 */
package com.melvero.mca.go.detail;

import android.view.View;

final class HideViewClickListener implements View.OnClickListener {
    final LiveDetailFragment owner;

    HideViewClickListener(final LiveDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.errorPageView.setVisibility(View.GONE);
        owner.loadProgramFromArguments();
    }
}
