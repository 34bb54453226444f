package com.melvero.mca.go.purchase.dialog.listener;

import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.model.interfaces.PriceItem;
import com.melvero.mca.gvpclient.model.type.PurchaseStatusType;

/**
 * Callbacks for what a subscription offers the user: the right already held, a price to buy it
 * with, a purchase still being processed, or a price it cannot be bought at.
 */
public interface PurchaseListener2 {
	public void onUserRight(UserRight userRight);

	public void onPurchasable(PriceItem priceItem);

	public void onPurchaseStatus(PurchaseStatusType statusType, long endDate);

	/**
	 * Both this and onPurchasable carry the PriceItem, so a view can show the price either way.
	 */
	public void onNotPurchasable(PriceItem priceItem);
}
