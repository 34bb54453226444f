/*
 * Holds one payment method as returned in JSON: its id, title, numeric payment type and two flags,
 * one marking the user's default and one marking the method as new.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

/**
 * Model representing a single payment method
 * 
 */
public class PaymentMethod {

	@Key("ID")
	public long id;
	
	@Key("Title")
	public String title; 
	
	
	@Key("PaymentType")
	public int paymentType;

	@Key("UserDefault")
	public boolean userDefault;
	
	@Key("IsNew")
	public boolean isNew;

	@Override
	public String toString() {
		// isNew is left out of this text.
		return "PaymentMethod [id=" + id + ", title=" + title + ", paymentType=" + paymentType + ", userDefault=" + userDefault + "]";
	}
	
	
}
