package com.melvero.mca.go.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Refreshes the live detail when any matching broadcast arrives; the intent contents are not read.
 */
final class PlayerReceiver extends BroadcastReceiver {
	
	
	//region Constructors

	PlayerReceiver(LiveDetailFragment fragment) {
		this.fragment = fragment;
	}

	//endregion
	
	//region BroadcastReceiver
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		fragment.refreshIfJustAired();
	}

	//endregion
	
	
	//region Members

	/** Main fragment access. */
	final LiveDetailFragment fragment;
	
	//endregion
}
