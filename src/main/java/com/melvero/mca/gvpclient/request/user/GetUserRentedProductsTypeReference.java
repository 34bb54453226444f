/*
 * Captures GvpResponse<GVPPaginatedList<Product>> as a full generic Type for
 * GetUserRentedProductsRequest; subclassing TypeReference is what keeps the nested arguments
 * visible at runtime.
 */
package com.melvero.mca.gvpclient.request.user;

import com.melvero.mca.gvpclient.model.Product;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

final class GetUserRentedProductsTypeReference extends TypeReference<GvpResponse<GVPPaginatedList<Product>>> {
	
	final GetUserRentedProductsRequest request;
	
	GetUserRentedProductsTypeReference(GetUserRentedProductsRequest request) {
		this.request = request;
	}
}
