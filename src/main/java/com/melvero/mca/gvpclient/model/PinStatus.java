/*
 * Holds the state of one PIN: its numeric type, whether it is enabled and whether this is its
 * first use. type() maps the number to a PinType.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.type.PinType;

/**
 * Class that represents the information about a Pin
 */
public class PinStatus {

	@Key("Type")
	public int type;

	@Key("Enabled")
	public boolean isEnabled;

	@Key("FirstUse")
	public boolean firstUse;

	public PinType type() {
		return PinType.fromInt(type);
	}

	@Override
	public String toString() {
		return "PinStatus [Type=" + type + ", Enabled=" + isEnabled + ", FirstUse=" + firstUse + "]";
	}
}
