package com.melvero.mca.gvpclient.request.uniapi.channel;

import com.melvero.mca.gvpclient.model.PersonalChannelContents;
import com.melvero.mca.gvpclient.request.GvpResponse;

import java.util.List;

import org.codehaus.jackson.type.TypeReference;

/**
 * Subclass that keeps GvpResponse<List<PersonalChannelContents>> as a runtime generic type for Jackson.
 */
final class PersonalChannelContentsTypeReference extends TypeReference<GvpResponse<List<PersonalChannelContents>>> {
}
