/*
 * Maps the keys "501", "601" and "130" to phone, tablet and stb. Any absent key leaves its field
 * null.
 */
package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

/**
 * The Class UxRefDeviceType.
 */
public class UxRefDeviceType{
	
	/** The phone. */
	@Key("501")
	public String phone;
	
	/** The tablet. */
	@Key("601")
	public String tablet;
	
	/** The stb. */
	@Key("130")
	public String stb;
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Uses the same UXREF_DEVICE_TYPE label under which Recomm parses this object.
		final StringBuilder builder = new StringBuilder();
		builder.append("UXREF_DEVICE_TYPE [phone=");
		builder.append(phone);
		builder.append(", tablet=");
		builder.append(tablet);
		builder.append(", stb=");
		builder.append(stb);
		builder.append("]");
		return builder.toString();
	}
}
