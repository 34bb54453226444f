/*
 * Converts the DRM init result into a DRM_INIT message for the main-thread handler, which then
 * reports success to the listener.
 */
package com.melvero.mca.player;

import android.os.Handler;
import android.os.Message;

import com.melvero.mca.player.drm.DrmInitResultListener;

final class DrmInitCallback implements DrmInitResultListener {

	final PlayerOperationThread owner;
	private final Handler handler;

	DrmInitCallback(PlayerOperationThread thisArg0, Handler handler) {
		this.owner = thisArg0;
		this.handler = handler;
	}

	@Override
	public final void onResult(int result) {
		// Only result 0 means success and gives arg1 0; any other value, such as -5 or 2, gives
		// arg1 1.
		int status = result == 0 ? 0 : 1;
		
	    boolean isInitSucceed = (status ==0);
	    
	    Message drmMsg = new Message();
	    drmMsg.arg1 = isInitSucceed ? 0 : 1;
	    drmMsg.obj = this.owner.subtitleURL;
	    drmMsg.what = PlayerOperation.DRM_INIT.code;
	    this.handler.sendMessage(drmMsg);
	}
}
