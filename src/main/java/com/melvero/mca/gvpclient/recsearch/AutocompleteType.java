/*
 * Captures the generic type GvpResponse of Autocomplete through Jackson's TypeReference, so that
 * AutocompleteRequest.getResponseType can give the full parameterized type to the deserializer.
 */
package com.melvero.mca.gvpclient.recsearch;

import com.melvero.mca.gvpclient.model.Autocomplete;
import com.melvero.mca.gvpclient.request.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

final class AutocompleteType extends TypeReference<GvpResponse<Autocomplete>> {
	final AutocompleteRequest owner;
	AutocompleteType(AutocompleteRequest owner) {
		super();
		this.owner = owner;
	}
}
