/*
 * Builds a paginated query for a user's rented products whose filters are all fixed: adultFilter,
 * sort and typeFilter come from enum constants sent as numeric values. It is annotated
 * @Deprecated, so uses draw compiler warnings.
 */
package com.melvero.mca.gvpclient.request.user;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.Product;
import com.melvero.mca.gvpclient.model.type.AdultFilterType;
import com.melvero.mca.gvpclient.model.type.MovieSortType;
import com.melvero.mca.gvpclient.model.type.ProductType;
import com.melvero.mca.gvpclient.cache.ServerResponseRetryPolicy;
import com.melvero.mca.gvpclient.request2.PaginatedRequest;

import java.lang.reflect.Type;

@Deprecated
public final class GetUserRentedProductsRequest extends PaginatedRequest<Product> {

    public GetUserRentedProductsRequest() {
    }

    public GetUserRentedProductsRequest(GvpSession session) {
        // Page size is fixed at 100 here, unlike GetUserRightsRequest and GetMoviesTagsRequest,
        // which take it from the caller.
        super(session, 0, 100);
        servicePath = "UserService.svc/";
        url = "GetUserRentedProducts";
        params.put("adultFilter", String.valueOf(AdultFilterType.NONADULTONLY.value()));
        params.put("sort", String.valueOf(MovieSortType.EXPIRATION_DATE_RENTAL_ONLY.value()));
        params.put("typeFilter", String.valueOf(ProductType.MOVIE.value()));
        setPriority(0);
        setRetryPolicy(new ServerResponseRetryPolicy(retryCount, 250L));
    }

    @Override
    public final Type getResponseType() {
        return new GetUserRentedProductsTypeReference(this).getType();
    }
}
