/*
 * Subclasses Jackson's TypeReference so that getType() returns
 * GvpResponse<List<GVPPidPaginatedList<ItaasLinkUrl>>> with its type arguments intact; the owner
 * field keeps the LinkUrlListRequest that built it.
 */
package com.melvero.mca.gvpclient.request.itaas;

import com.melvero.mca.gvpclient.model.itaas.ItaasLinkUrl;
import com.melvero.mca.gvpclient.model.list.GVPPidPaginatedList;
import com.melvero.mca.gvpclient.request.GvpResponse;

import java.util.List;

import org.codehaus.jackson.type.TypeReference;

final class LinkUrlListRequestType extends TypeReference<GvpResponse<List<GVPPidPaginatedList<ItaasLinkUrl>>>> {
    final LinkUrlListRequest owner;

    LinkUrlListRequestType(LinkUrlListRequest owner) {
        super();
        this.owner = owner;
    }
}
