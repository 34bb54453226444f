package com.melvero.mca.gvpclient.catalog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvero.mca.gvpclient.GVPClient;

/**
 * Refreshes the recordings when a broadcast arrives, if the session belongs to a PVR
 * device and the data has not been updated recently.
 */
final class ConnectivityReceiver extends BroadcastReceiver {
	
	final PvrManager manager;
	
	ConnectivityReceiver(PvrManager man){
		manager = man;
	}
	
	@Override
	public final void onReceive(Context con, Intent i) {
		// A device that is not a PVR device ignores the broadcast entirely.
		if(PvrManager.isPvrDevice(GVPClient.getSession())){
			// Skipping recent updates stops repeated broadcasts from causing a refresh storm.
			if(!manager.isRecentlyUpdated()){
				manager.refreshRecordings(null);
			}
		}
	}
}
