/*
 * Jackson TypeReference subclass whose getType yields
 * GvpResponse<GVPPaginatedList<ItaasRelatedContent>>, the type RelatedContentRequest parses its
 * results into. The owner field holds that request.
 */
package com.melvero.mca.gvpclient.f.b.relatedcontents;

import com.melvero.mca.gvpclient.model.itaas.ItaasRelatedContent;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

final class RelatedContentTypeRef extends TypeReference<GvpResponse<GVPPaginatedList<ItaasRelatedContent>>> {
    final RelatedContentRequest owner;

    RelatedContentTypeRef(RelatedContentRequest relatedContentRequest) {
        this.owner = relatedContentRequest;
    }
}
