/*
 * Task that closes the owning channel list when it runs.
 */
package com.melvero.mca.go.player.ui;

final class ChannelListRefreshRunnable implements Runnable {
	
	final ChannelListView owner;
	
	ChannelListRefreshRunnable(ChannelListView owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.close();
	}
}
