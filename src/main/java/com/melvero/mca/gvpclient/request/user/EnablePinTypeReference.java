/*
 * Carries GvpResponse<Boolean> with its type argument intact so EnablePinRequest can report it as
 * the response type.
 */
package com.melvero.mca.gvpclient.request.user;

import com.melvero.mca.gvpclient.request.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

final class EnablePinTypeReference extends TypeReference<GvpResponse<Boolean>> {
	
	final EnablePinRequest request;
	
	EnablePinTypeReference(EnablePinRequest request) {
		this.request = request;
	}
}
