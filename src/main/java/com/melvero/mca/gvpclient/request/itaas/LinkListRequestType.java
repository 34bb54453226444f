/*
 * Lets getType() return GvpResponse<List<GVPPidPaginatedList<ItaasLink>>>, a generic type kept
 * through Jackson's TypeReference subclassing; it also holds the LinkListRequest that created it.
 */
package com.melvero.mca.gvpclient.request.itaas;

import com.melvero.mca.gvpclient.model.itaas.ItaasLink;
import com.melvero.mca.gvpclient.model.list.GVPPidPaginatedList;
import com.melvero.mca.gvpclient.request.GvpResponse;

import java.util.List;

import org.codehaus.jackson.type.TypeReference;

final class LinkListRequestType extends TypeReference<GvpResponse<List<GVPPidPaginatedList<ItaasLink>>>> {
    final LinkListRequest owner;

    LinkListRequestType(LinkListRequest owner) {
        super();
        this.owner = owner;
    }
}
