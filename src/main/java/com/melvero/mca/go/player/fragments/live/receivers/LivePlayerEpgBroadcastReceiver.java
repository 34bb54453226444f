/*
 * Listens for EPG sync broadcasts and asks the player to reload once a sync has finished, by
 * posting PlayerEventDispatcher.postReload.
 */
package com.melvero.mca.go.player.fragments.live.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvero.mca.go.player.events.PlayerEventDispatcher;
import com.melvero.mca.gvpclient.catalog.SyncState;

/**
 * Live EPG broadcast receiver for watching EPG events
 */
public class LivePlayerEpgBroadcastReceiver extends BroadcastReceiver {

    public static final String TAG = LivePlayerEpgBroadcastReceiver.class.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {
		String message = "[registerLiveChannelBroadcastReceiver.onReceive] " + intent.getAction()+ "," +intent.getExtras().get("EPGEvent");
		// Only an EPGEvent extra equal to SyncState.END triggers the reload; the extra must be
		// present, and any other value is ignored.
		if(intent.getExtras().get("EPGEvent").equals(SyncState.END)) {
			PlayerEventDispatcher.postReload();
		}
	}
}
