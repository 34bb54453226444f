package com.melvero.mca.go.thematic.presenter;

import android.util.LongSparseArray;

import com.melvero.mca.go.catchup.catalog.CatchupScheduleCache;
import com.melvero.mca.go.catchup.callbacks.CatchupChannelCallback;
import com.melvero.mca.go.home.managers.channelcatalog.ChannelCatalogManager;
import com.melvero.mca.go.home.managers.channelcatalog.listener.ChannelCatalogListener;
import com.melvero.mca.go.home.managers.channelcontents.L7DCatalogManager;
import com.melvero.mca.go.home.managers.channelcontents.listener.ChannelContentsListener;
import com.melvero.mca.go.home.managers.channellinks.ChannelLinkManager;
import com.melvero.mca.go.home.managers.links.listener.LinkListener;
import com.melvero.mca.go.home.managers.catalog.CatalogManager;
import com.melvero.mca.go.home.managers.catalog.listener.CatalogListener;
import com.melvero.mca.go.thematic.presenter.view.ThematicView;
import com.melvero.mca.gvpclient.model.interfaces.L7DItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasGenericCatalogItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasLink;
import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the async results of every catalog manager for one channel and forwards each to the
 * view, unregistering from the source manager first so later results from it are not delivered
 * here.
 */
public class ThematicCatalogPresenter implements 
	CatchupChannelCallback, ChannelCatalogListener,
	ChannelContentsListener, LinkListener, 
	CatalogListener {
	
	private static final String TAG = "a";

	// instance
	private static ThematicCatalogPresenter instance = null;

	// data
	public ItaasChannel channel;

	// CMs
	public ChannelCatalogManager catalogManager;
	
	// view
	public ThematicView view;
	
	/**
	 * Returns the shared instance, creating it on first use
	 */
	public static ThematicCatalogPresenter getInstance() {
		// Lazy creation with no locking, so callers are expected to be on a single thread.
		if (instance == null) {
			instance = new ThematicCatalogPresenter();
		}
		return instance;
	}

	/**
	 * CatchupChannelCallback results ok
	 */
	@Override
	public final void onChannelSchedulesLoaded(final ItaasChannel pChannel, final List<ItaasSchedule> pSchedules) {
		// Built and never used; pChannel must still be non-null or this line throws.
		String logMessage = "[onSchedulesSuccess]: ID[" + pChannel.id + "]";
		// unregister as listener
		CatchupScheduleCache.getInstance().unregisterListener();
		// notify to UI
		view.showSchedules(pSchedules);
	}

	/**
	 * CatchupChannelCallback results error
	 */
	@Override
	public final void onChannelLoaded(final ItaasChannel pChannel) {
		// Treated as the failure path of the schedule load: the view gets the empty state.
		String logMessage = "[onSchedulesFailure]: ID[" + pChannel.id + "]";
		// unregister as listener
		CatchupScheduleCache.getInstance().unregisterListener();
		// notify to UI
		view.showEmpty();
	}

	/**
	 * ChannelCatalogListener results ok
	 */
	@Override
	public final void onItemsLoaded(final ItaasChannel pChannel, final List<ItaasGenericCatalogItem> pGenericCatalogItems) {
		// Uses catalogManager, which must be assigned before this callback fires.
		String logMessage = "[onGenericCatalogItemsSuccess]: ID[" + pChannel.id + "]";
		// unregister as listener
		catalogManager.unregisterListener();
		// notify to UI
		view.showGenericItems(pGenericCatalogItems);
	}

	/**
	 * ChannelCatalogListener results error
	 */
	@Override
	public final void onItemsFailed(final ItaasChannel pChannel) {
		String logMessage = "[onGenericCatalogItemsFailure]: ID[" + pChannel.id + "]";
		// unregister as listener
		catalogManager.unregisterListener();
		// notify to UI
		view.showEmpty();
	}

	/**
	 * ChannelContentsListener results ok
	 */
	@Override
	public final void onContentsLoaded(final ItaasChannel pChannel, final List<L7DItem> pL7DCatalogItems) {
		String logMessage = "[onL7DCatalogItemsSuccess]: ID[" + pChannel.id + "]";
		// unregister as listener
		L7DCatalogManager.getInstance().unregisterListener();
		// notify to UI
		view.showL7DItems(pL7DCatalogItems);
	}

	/**
	 * ChannelContentsListener results error
	 */
	@Override
	public final void onContentsFailed(final ItaasChannel pChannel) {
		String logMessage = "[onL7DCatalogItemsFailure]: ID[" + pChannel.id + "]";
		// unregister as listener
		L7DCatalogManager.getInstance().unregisterListener();
		// notify to UI
		view.showEmpty();
	}
	
	/**
	 * LinkListener results error
	 */
	@Override
	public final void onFailure() {
		// unregister as listener
		ChannelLinkManager.getInstance().unregisterListener();
		// notify to UI
		view.showEmpty();
	}

	/**
	 * LinkListener results ok
	 */
	@Override
	public final void onLinksLoaded(final LongSparseArray<List<ItaasLink>> pChannelLinks) {
		// unregister as listener
		ChannelLinkManager.getInstance().unregisterListener();
		// notify to UI
		List<ItaasLink> links = null;
		// A null or empty result shows an empty list, but a non-empty array lacking this channel's
		// id passes null to the view.
		if ((pChannelLinks != null) && (pChannelLinks.size() > 0)) {
			// Reads the shared channel field, so channel must be set before links are requested.
			links = pChannelLinks.get(channel.id);
		} else {
			links = new ArrayList<ItaasLink>();
		}
		view.showLinks(channel, links);
	}
	
	/**
	 * CatalogListener results ok
	 */
	@Override
	public final void onCatalogItemsLoaded(final ItaasChannel pChannel, final List<ItaasVodCatalogItem> pVodCatalogItems) {
		String logMessage = "[onVoDCatalogItemsSuccess]: ID[" + pChannel.id + "]";
		// unregister as listener
		CatalogManager.getInstance().unregisterListener();
		// notify to UI
		view.showVodItems(pVodCatalogItems);
	}

	/**
	 * CatalogListener results error
	 */
	@Override
	public final void onCatalogItemsFailed(final ItaasChannel pChannel) {
		String logMessage = "[onVoDCatalogItemsFailure]: ID[" + pChannel.id + "]";
		// unregister as listener
		CatalogManager.getInstance().unregisterListener();
		// notify to UI
		view.showEmpty();
	}
	
}
