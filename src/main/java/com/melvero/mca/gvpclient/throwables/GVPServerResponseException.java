/*
 * IOException that keeps the HTTP status code and puts it in its message text.
 */
package com.melvero.mca.gvpclient.throwables;

import java.io.IOException;

public class GVPServerResponseException extends IOException {
	private int statusCode = -1;

	public GVPServerResponseException(int statusCode) {
		super("Network HTTP Status code exception " + statusCode);
		this.statusCode = statusCode;
	}
}
