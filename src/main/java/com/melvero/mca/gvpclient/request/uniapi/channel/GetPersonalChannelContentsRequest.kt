package com.melvero.mca.gvpclient.request.uniapi.channel

import com.melvero.mca.gvpclient.GvpSession
import com.melvero.mca.gvpclient.model.PersonalChannelContents
import com.melvero.mca.gvpclient.cache.ConditionalRetryPolicy
import com.melvero.mca.gvpclient.request2.BaseRequest
import java.lang.reflect.Type

/**
 * Petición para obtener los contenidos del canal personal
 */

class GetPersonalChannelContentsRequest : BaseRequest<List<PersonalChannelContents>> {

    /**
     * This constructor sets no path, method or parameters.
     */
    constructor() : super()

    /**
     * GetPersonalChannelContentsRequest
     *
     * @param session    Sesión del usuario autenticado
     * @param extensionId Id de la extensión.
     */

    constructor(session: GvpSession, extensionId: Long) : super(session) {
        servicePath = "ChannelService.svc/"
        url = "GetPersonalChannelContents"

        // The id is sent as a query string parameter in decimal form.
        params["extensionId"] = extensionId.toString()

        priority = 0
        retryPolicy = ConditionalRetryPolicy()
    }

    /**
     * The generic list type cannot be given as a plain class, so a type reference carries the
     * element type for parsing.
     */
    override fun getResponseType(): Type {
        return PersonalChannelContentsTypeReference().type
    }
}
