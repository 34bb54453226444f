/*
 * Channel home fragment that lists the sub-channels of one catalog channel. initialize resolves
 * the channel from the "channelID" argument. setupLayout fills the inherited adapter with the
 * channel's subcategory items and records the special ones. onResume then asks the content manager
 * to download link content for the recorded ids.
 */
package com.melvero.mca.go.channelhome.fragments;

import android.os.Bundle;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.channels.ChannelCatalogManager;
import com.melvero.mca.go.home.cards.CardFactory;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;

import java.util.ArrayList;
import java.util.List;

public class ChannelHomeFragment extends com.melvero.mca.go.home.channels.ChannelHomeFragment {
	private ItaasChannel channel;
	private List<Long> specialChannelIds;

	public static ChannelHomeFragment newInstance(long channelId) {
		ChannelHomeFragment fragment = new ChannelHomeFragment();
		Bundle bundle = new Bundle();
		bundle.putLong("channelID", channelId);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public final void initialize() {
		Bundle extras = getArguments();
		long channelId = extras.getLong("channelID", -1L);
		channel = ChannelCatalogManager.getInstance(getActivity()).getChannelById(channelId);
	}

	@Override
	public void onResume() {
		super.onResume();
		reloadContent();
		downloadVisibleChannels();
	}

	@Override
	public final int getBottomPadding() {
		return new CardFactory(getActivity()).verticalSpacing;
	}

	@Override
	public final void setupLayout() {
		// Without a resolved channel, the adapter keeps its previous contents.
		if (channel == null) {
			return;
		}
		ChannelCatalogManager cm = ChannelCatalogManager.getInstance(getActivity());
		List<ItaasChannel> childChannels = cm.getSubcategoryItems(channel.id);
		channelAdapter.reset();
		// This local list shadows the field and is stored only after the loop, so reloadContent
		// sees either the old list or the complete new one.
		List<Long> specialChannelIds = new ArrayList<Long>();
		if (childChannels != null) {
			for (ItaasChannel channel : childChannels) {
				channelAdapter.channels.add(channel);
				
				// The adapter's selected channel is left out. For example, if children 10 and 11
				// are both special and 11 is selected, the list is [10].
				if (channel.isSpecialChannel && (channel.id != channelAdapter.selectedChannelId)) {
					specialChannelIds.add(Long.valueOf(channel.id));
				}
			}
		}
		channelAdapter.addExtensionsToParentChannels();
		channelAdapter.notifyDataSetChanged();
		this.specialChannelIds = specialChannelIds;
	}

	@Override
	public final void updateSections() {
		// Leave empty
	}

	@Override
	public final void unregisterViews() {
		// Leave empty
	}

	@Override
	public final void reloadContent() {
		// Does nothing until setupLayout has recorded at least one special channel id.
		if ((specialChannelIds != null) && !specialChannelIds.isEmpty()) {
			contentManager.downloadChannelLinkContent(getActivity(), specialChannelIds, -1L);
		}
	}

	@Override
	public final void refreshContent() {
		// Leave empty
	}

	@Override
	public final AnalyticsEvent2 getCatalogSource() {
		ChannelCatalogManager cm = ChannelCatalogManager.getInstance(getActivity());
		// Channels held by the catalog manager are tracked as catch-up browsing; all others are
		// tracked as thematic-area browsing.
		if (cm.containsChannel(channel)) {
			return AnalyticsEvent2.BROWSE_CATCHUPCHANNEL_CHANNEL_SCROLL;
		} else {
			return AnalyticsEvent2.BROWSE_THEMATICAREA_CATEGORIES_SCROLL;
		}
	}

}
