/*
 * Captures the full generic type GvpResponse<List<ItaasCommercializationItem>> by subclassing
 * Jackson's TypeReference, so getType() can return it despite erasure; it also keeps the request
 * that made it.
 */
package com.melvero.mca.gvpclient.request.itaas;

import com.melvero.mca.gvpclient.model.itaas.ItaasCommercializationItem;
import com.melvero.mca.gvpclient.request.GvpResponse;

import java.util.List;

import org.codehaus.jackson.type.TypeReference;

final class CommercializationListRequestType extends TypeReference<GvpResponse<List<ItaasCommercializationItem>>> {
    final CommercializationListRequest owner;

    CommercializationListRequestType(CommercializationListRequest owner) {
        super();
        this.owner = owner;
    }
}
