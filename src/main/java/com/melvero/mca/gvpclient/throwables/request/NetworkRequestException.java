/*
 * Network request failure whose code is mapped to a transport failure code from the exact class of
 * its cause when it is built with a cause.
 */
package com.melvero.mca.gvpclient.throwables.request;

import com.octo.android.robospice.exception.NetworkException;
import com.octo.android.robospice.exception.NoNetworkException;
import com.octo.android.robospice.exception.RequestCancelledException;
import com.melvero.mca.gvpclient.throwables.GVPBaseException;

import java.net.SocketTimeoutException;

public final class NetworkRequestException extends GVPBaseException {

	public NetworkRequestException(String message, int code) {
		super(message, code);
	}

	public NetworkRequestException(String message) {
		super(message);
	}

	public NetworkRequestException(String message, Throwable t) {
		super(message, t);
		
		// Matches exact classes, not subclasses; an unmatched cause keeps the default -100000. t
		// must be non-null or getClass throws.
		if (t.getClass() == NoNetworkException.class) {
			code = -100001;
		}
		if (t.getClass() == NetworkException.class || t.getClass() == SocketTimeoutException.class) {
			code = -100002;
		}
		if (t.getClass() == RequestCancelledException.class) {
			code = -100003;
		}

	}

	/**
	 * True only for the three codes set from cause classes, or the same values passed in through
	 * the (message, code) constructor.
	 */
	public final boolean isTransportFailure() {
		return ((code == -100001) || (code == -100002) || (code == -100003));
	}
}
