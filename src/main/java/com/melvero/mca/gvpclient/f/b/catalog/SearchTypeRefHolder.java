/*
 * TypeReference subclass giving GvpResponse<GVPPaginatedList> with no element type. SearchRequest
 * uses it unless a subclass overrides getResponseType.
 */
package com.melvero.mca.gvpclient.f.b.catalog;

import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

final class SearchTypeRefHolder extends TypeReference<GvpResponse<GVPPaginatedList>> {
    final SearchRequest owner;

    SearchTypeRefHolder(SearchRequest searchRequest) {
        this.owner = searchRequest;
    }
}
