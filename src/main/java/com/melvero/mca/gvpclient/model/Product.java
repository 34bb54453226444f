/*
 * Holds a product from JSON: the movie it wraps and a numeric product type.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

public class Product {

	@Key("Movie")
	public SimpleItem movie;

	@Key("ProductType")
	public int productType;

	@Override
	public String toString() {
		return "Product [ProductType=" + productType + ", Movie=" + movie + "]";
	}
}
