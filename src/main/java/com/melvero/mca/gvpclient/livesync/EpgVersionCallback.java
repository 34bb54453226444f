/*
 * Callback that casts a successful result to Long and passes it to the manager's current callback,
 * not to the wrapped callback given to the constructor.
 */
package com.melvero.mca.gvpclient.livesync;

import com.melvero.mca.gvpclient.callback.DefaultCallback;
import com.melvero.mca.gvpclient.callback.ResponseCallback;

final public class EpgVersionCallback extends DefaultCallback {

	final ChannelSyncManager manager;

    public EpgVersionCallback(ChannelSyncManager manager, ResponseCallback wrapped) {
		super(wrapped);
		this.manager = manager;
	}

	@Override
    public final void onSuccess(final Object result) {
        // A result that is not a Long makes this cast throw ClassCastException.
        final Long epgVersion = (Long) result;
        manager.callback.onSuccess(epgVersion);
    }
}
