/*
 * Retry action for the subscription detail error page. It hides the error view and asks the
 * presenter to load the subscription again by content id, with the same false flag that
 * showContent uses.
 */
package com.melvero.mca.go.detail;

import android.view.View;

final class ErrorPageClickListener implements View.OnClickListener {
    final SubscriptionDetailFragment owner;

    ErrorPageClickListener(final SubscriptionDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View v) {
        owner.errorView.setVisibility(View.GONE);
        owner.presenter.loadSubscription(owner.getActivity(), owner.contentId, false);
    }
}
