package com.melvero.mca.go.home.fragments;

import android.content.IntentFilter;
import android.support.v4.app.FragmentActivity;

import com.melvero.mca.go.channels.ChannelCatalogManager;
import com.melvero.mca.go.channels.listener.ChannelLoadStateListener;
import com.melvero.mca.go.common.config.GvpConfigManager;
import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.home.cards.CardFactory;
import com.melvero.mca.go.home.channels.ChannelHomeFragment;
import com.melvero.mca.go.home.managers.live.LiveSchedulesLoader;
import com.melvero.mca.go.home.managers.live.callbacks.LiveScheduleListener;
import com.melvero.mca.gvpclient.model.LiveSchedule;

import java.util.ArrayList;
import java.util.List;

/**
 * The home: the root channel's editorial pager, the "live now" row, a row per home menu channel
 * (the catch-up channel shows its channel covers) and the root channel's subscription banners.
 */
public class HomeFragment extends ChannelHomeFragment implements LiveScheduleListener, ChannelLoadStateListener {

	/** Root and special channels, whose links (banners) are asked for */
	private List<Long> linkChannelIds;

	/** The "live now" loader; null while live OTT is off */
	private LiveSchedulesLoader liveLoader;

	/** Key of this fragment's registration for the channel tree, while it is shown */
	private int channelsKey = -1;

	public static HomeFragment newInstance() {
		return new HomeFragment();
	}

	@Override
	protected final void initialize() {
		// The live loader exists only in compact mode; otherwise liveLoader stays null and every
		// live step below is skipped.
		if (compactMode) {
			liveLoader = LiveSchedulesLoader.getInstance(getActivity(), this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Banners are asked for again on each resume; the tree listener is registered last and its
		// key kept for onPause.
		reloadContent();
		downloadVisibleChannels();
		channelsKey = ChannelCatalogManager.getInstance(getActivity()).registerListener(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// The key saved in onResume names the registration to drop.
		ChannelCatalogManager.getInstance(getActivity()).unregisterListener(channelsKey);
	}

	/** The channel tree is loaded: the rows are built, if they were not yet, and loaded. */
	@Override
	public final void onChannelsLoaded() {
		// A null list means the rows were never built, so the first load builds them; later loads
		// leave them as they are.
		if (linkChannelIds == null) {
			onRefresh();
		}
	}

	/** The channel tree could not be loaded: the error card with its refresh. */
	@Override
	public final void onChannelsLoadFailed() {
		onFailure();
	}

	@Override
	protected final int getBottomPadding() {
		return new CardFactory(getActivity()).verticalSpacing;
	}

	/** Rows of the home: root, live, the home menu channels, separator, root again. */
	@Override
	protected final void setupLayout() {
		ChannelCatalogManager cm = ChannelCatalogManager.getInstance(getActivity());
		// Without a root channel nothing is built and linkChannelIds keeps its value, so a later
		// onChannelsLoaded builds the rows if it is still null.
		if (cm.rootChannel == null) {
			return;
		}
		List<Long> ids = new ArrayList<Long>();
		// The root comes first, then the ids updateModel returns. Example: root 10 plus [21, 35]
		// gives [10, 21, 35].
		ids.add(cm.rootChannel.id);
		ids.addAll(channelAdapter.updateModel(cm.rootChannel, cm.getRootCatchupId(), cm.menuHomeChannels,
				cm.getCatchupChannels(), GvpConfigManager.isTransactionalEnabled(), cm.tvChannelId));
		linkChannelIds = ids;
	}

	/** Banners of the root and of the special channels. */
	@Override
	protected final void reloadContent() {
		// Skipped until setupLayout has built the id list; an empty list asks for nothing.
		if (linkChannelIds != null && !linkChannelIds.isEmpty()) {
			contentManager.downloadChannelLinkContent(getActivity(), linkChannelIds, channelAdapter.rootChannelId);
		}
	}

	/** The live row follows the EPG sync while the home is shown. */
	@Override
	protected final void refreshContent() {
		if (liveLoader != null) {
			// The three EPG request actions that EpgSyncReceiver handles.
			IntentFilter filter = new IntentFilter("com.melvero.mca.gvpclient.request.epg.channels");
			filter.addAction("com.melvero.mca.gvpclient.request.epg.personalchannels");
			filter.addAction("com.melvero.mca.gvpclient.request.epg.liveschedules");
			// Registered before the load starts, so broadcasts from the syncs that follow reach
			// the loader; unregisterViews removes it.
			getActivity().registerReceiver(liveLoader.receiver, filter);
			liveLoader.loadSchedules(getActivity());
		}
	}

	/** Each minute: the "live now" row is asked again (the loader keeps it for a quarter hour). */
	@Override
	protected final void updateSections() {
		if (liveLoader != null) {
			liveLoader.loadSchedules(getActivity());
		}
	}

	@Override
	protected final void unregisterViews() {
		FragmentActivity activity = getActivity();
		// getActivity is null once the fragment is detached; the receiver is only registered when
		// a loader exists.
		if (liveLoader != null && activity != null) {
			activity.unregisterReceiver(liveLoader.receiver);
		}
	}

	/** The error card's refresh cleared the rows: build and load them again. */
	@Override
	public final void onRefresh() {
		// Layout first, so reloadContent has the ids it sends.
		setupLayout();
		reloadContent();
		updateSections();
		downloadVisibleChannels();
	}

	@Override
	protected final AnalyticsEvent2 getCatalogSource() {
		return AnalyticsEvent2.BROWSE_HOME_SCROLL;
	}

	@Override
	public final void onSchedulesLoaded(List<? extends LiveSchedule> schedules) {
		// Each load clears both the no-contents and the error state before the covers are set.
		channelAdapter.liveNoContents = false;
		channelAdapter.liveError = false;
		// A null list keeps the previous covers; the row is still redrawn.
		if (channelAdapter.liveCardAdapter != null && schedules != null) {
			channelAdapter.liveCardAdapter.setItems(schedules);
		}
		channelAdapter.notifyDataSetChanged();
	}

	/** A message in place of the live covers (no channels, nothing on now). */
	@Override
	public final void onIndexSelected(int messageResId) {
		channelAdapter.liveNoContents = true;
		// Resource id of the message the live row shows in place of its covers.
		channelAdapter.liveErrorResId = messageResId;
		channelAdapter.notifyDataSetChanged();
	}

	/** The live covers could not be loaded: the row shows its error card. */
	@Override
	public final void onLoadingChanged(boolean isLoading) {
		channelAdapter.liveError = true;
		channelAdapter.notifyDataSetChanged();
	}
}
