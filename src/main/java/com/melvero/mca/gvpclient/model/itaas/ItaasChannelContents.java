/*
 * A paginated list that also carries a pid mapped from the "Pid" key and prints that pid before
 * the inherited content.
 */
package com.melvero.mca.gvpclient.model.itaas;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;

public class ItaasChannelContents<T> extends GVPPaginatedList<T> {

	@Key("Pid")
	public String pid;

	@Override
	public String toString() {
		return "ItaasChannelContents[pid=" + pid + ", " + super.toString() + "]";
	}
}
