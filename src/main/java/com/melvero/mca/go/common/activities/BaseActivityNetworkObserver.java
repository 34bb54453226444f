/*
 * Observes changes in network state for the activity. Each change refreshes the shared network
 * state from the active NetworkInfo, sends network events, refreshes the content and drawer, and
 * invalidates the options menu. A connected state also calls onNetworkConnected. A lost connection
 * while downloads are enabled shows an alert.
 */
package com.melvero.mca.go.common.activities;

import android.arch.lifecycle.Observer;
import android.net.NetworkInfo;

import com.melvero.mca.go.common.config.GvpConfigManager;
import com.melvero.mca.go.common.helpers.NetworkUtils;
import com.melvero.mca.go.preferences.AppPreferences;
import com.melvero.mca.go.utils.network.NetworkReceiverStateConnected;
import com.melvero.mca.go.utils.network.NetworkReceiverState;

import pe.movistar.go.R;

final class BaseActivityNetworkObserver implements Observer<NetworkReceiverState> {
	final BaseActivity activity;
	/**
	 * True until the first change has been handled, so the initial emission is never reported as a
	 * reconnection.
	 */
	private boolean firstNetworkReceive;
	BaseActivityNetworkObserver(BaseActivity activity) {
		this.activity = activity;
		firstNetworkReceive = true;
	}
	@Override
	public final void onChanged(NetworkReceiverState state) {
		boolean connected = (state instanceof NetworkReceiverStateConnected);
		String tag = BaseActivity.logTag + "Network";
		NetworkInfo networkInfo = NetworkUtils.getActiveNetworkInfo(activity.getApplicationContext());
		BaseActivity.updateNetworkState(networkInfo);
		// Example: a connected first emission gives false, a connected later emission gives true,
		// and any disconnected emission gives false.
		activity.sendNetworkEvents(!firstNetworkReceive && connected, networkInfo);
		activity.onContentReady();
		activity.navigationDrawer.invalidateDrawerItems();
		activity.navigationDrawer.refresh();
		if (connected) {
			activity.onNetworkConnected();
		}
		activity.invalidateOptionsMenu();
		// The alert needs both no connection and either the config flag or the preference to be
		// set.
		if (!connected && (GvpConfigManager.isDtpEnabled() || AppPreferences.isD2pActive(activity))) {
			activity.showPlayerAlert(activity.getString(R.string.downloads_lose_network_alert_title),
					activity.getString(R.string.downloads_lose_network_alert_message));
		}
		// Cleared last, so every step above still sees the first-emission value on the first call.
		firstNetworkReceive = false;
	}
}
