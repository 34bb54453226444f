/*
 * Holds the result of a purchase from JSON: transaction id, numeric status, redirect URL and the
 * purchased item.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

public class PurchaseResponse {

	@Key("TransactionID")
	public String transactionID;
	
	@Key("TransactionStatus")
	public int transactionStatus;
	
	@Key("RedirectURL")
	public String redirectURL;
	
	@Key("Product")
	public SimpleItem product;

	@Override
	public String toString() {
		return "PurchaseResponse [TransactionID=" + transactionID + ", TransactionStatus="
				+ transactionStatus + ", RedirectURL=" + redirectURL + ", Product=" + product
				+ "]";
	}
}
