/*
 * Posts PlayerEventDispatcher.postNext for every broadcast it receives, without checking the
 * action, so each intent it is registered for advances the player once.
 */
package com.melvero.mca.go.player.fragments.live.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvero.mca.go.player.events.PlayerEventDispatcher;

public class LivePlayerTimetickBroadcastReceiver extends BroadcastReceiver {

	private static final String TAG = LivePlayerTimetickBroadcastReceiver.class.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {
		String message = "[registerTimeTickBroadcastReceiver.onReceive] " + intent.getAction();
		PlayerEventDispatcher.postNext();
	}
}
