/*
 * Wraps the program type ids parsed from the ca_programtypeid key, which ItaasSchedule joins into
 * its program type string.
 */
package com.melvero.mca.gvpclient.model.itaas;

import com.google.api.client.util.Key;

import java.util.List;

public class ItaasScheduleAttributes {
	@Key("ca_programtypeid")
	public List<String> programTypes;

	@Override public String toString() {
		return "Attributes [programTypes=" + programTypes + "]";
	}
}
