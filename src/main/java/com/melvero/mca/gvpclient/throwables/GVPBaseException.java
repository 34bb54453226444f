/*
 * Abstract checked throwable that carries a message and a numeric code; the message starts empty
 * and the code starts at -100000 unless a constructor sets them.
 */
package com.melvero.mca.gvpclient.throwables;

public abstract class GVPBaseException extends Throwable {
	protected String message = "";
	protected int code = -100000;

	public GVPBaseException(String message) {
		super();
		if (message != null)
			this.message = message;
	}

	public GVPBaseException(String message, int code) {
		this.message = message;
		this.code = code;
	}

	public GVPBaseException(String message, Throwable t) {
		super(message, t);
		if (message != null)
			this.message = message;
	}

	@Override
	public String getMessage() {
		return message;
	}

	/**
	 * Falls back to defmessage when the stored message is null or empty, e.g. message "" with
	 * "Retry" returns "Retry".
	 */
	public final String messageOrDefault(String defmessage) {
		return ((message != null) && !message.equals("")) ? message
				: defmessage;
	}

	public final int getCode() {
		return code;
	}
}
