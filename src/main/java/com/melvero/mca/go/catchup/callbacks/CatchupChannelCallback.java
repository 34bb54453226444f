/*
 * Receives a loaded channel, and separately a channel with its loaded schedule list, from whatever
 * code loads them.
 */
package com.melvero.mca.go.catchup.callbacks;

import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;

import java.util.List;

public interface CatchupChannelCallback {

	void onChannelLoaded(ItaasChannel channel);
	
	void onChannelSchedulesLoaded(ItaasChannel channel, List<ItaasSchedule> schedules);
	
}
