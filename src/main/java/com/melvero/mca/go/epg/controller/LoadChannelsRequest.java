/*
 * Background task that reads the channel list from the controller's database, filtered by liveOnly
 * and by EpgManager's current liveMode. ChannelsCallback receives the list it returns.
 */
package com.melvero.mca.go.epg.controller;

import com.melvero.mca.gvpclient.catalog.EpgManager;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.async.Task;

import java.util.ArrayList;

final class LoadChannelsRequest extends Task {
	final boolean liveOnly;
    final EPGController controller;
    
    LoadChannelsRequest(EPGController controller, boolean liveOnly) {
        this.controller = controller;
        this.liveOnly = liveOnly;
    }
    
	@Override
	public final Object run() {
	    // Reads liveMode from the EpgManager instance, which must already exist.
	    return (ArrayList<LiveChannel>) controller.database.getEpgChannels(liveOnly,
                EpgManager.peekInstance().liveMode);
	}

}
