/*
 * Empty-state button for the transactional tab: it opens the VOD channel held by the channel
 * catalog when one is set, and otherwise posts a page event for the home screen.
 */
package com.melvero.mca.go.mycontents.mytv;

import android.view.View;

import com.melvero.mca.go.channels.ChannelCatalogManager;
import com.melvero.mca.go.common.launcher.ChannelLauncher;
import com.melvero.mca.go.eventbus.dispatchers.AccountEventPoster;
import com.melvero.mca.go.navigation.screen.Screen;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;

final class TvodChannelClickListener implements View.OnClickListener {
	
	/** This class' dad. */
	final TransactionalFragment fragment;
	
	TvodChannelClickListener(TransactionalFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View view) {
		// The channel is read when the click happens, so a channel set after the view was built is
		// still used.
		ItaasChannel channel = ChannelCatalogManager.getInstance(this.fragment.getActivity()).tvChannel;
		if (channel != null) {
			ChannelLauncher.openVodChannel(this.fragment.getActivity(), channel.id);
		} else {
			AccountEventPoster.postPageEvent(Screen.HOME);
		}
	}
}
