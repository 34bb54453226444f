/*
 * Forwards the PurchaseListener2 callbacks, as handed to
 * SubscriptionRights.checkActionsByUserRights, to the presenter's listener. presenter.listener is
 * read at call time, so a listener cleared in the meantime receives nothing.
 */
package com.melvero.mca.go.externallink;

import com.melvero.mca.go.purchase.dialog.listener.PurchaseListener2;
import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.model.interfaces.PriceItem;
import com.melvero.mca.gvpclient.model.type.PurchaseStatusType;

final class SubscriptionActionAdapter implements PurchaseListener2 {
	final SubscriptionPresenter presenter;

	SubscriptionActionAdapter(SubscriptionPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void onUserRight(UserRight userRight) {
		if (presenter.listener != null) {
			presenter.listener.onUserRights(userRight);
		}
	}

	@Override
	public final void onPurchasable(PriceItem priceItem) {
		if (presenter.listener != null) {
			presenter.listener.onPriceItem(priceItem);
		}
	}

	@Override
	public final void onPurchaseStatus(PurchaseStatusType statusType, long endDate) {
		if (presenter.listener != null) {
			presenter.listener.onPurchaseStatus(statusType, endDate);
		}
	}

	/**
	 * The not-purchasable case goes out through onPriceUpdated rather than a callback of its own,
	 * so the listener gets the price item in both the purchasable and the not-purchasable case.
	 */
	@Override
	public final void onNotPurchasable(PriceItem priceItem) {
		if (presenter.listener != null) {
			presenter.listener.onPriceUpdated(priceItem);
		}
	}
}
