/*
 * Catch-up handler used by CatalogAdapter. Each action posts an L7D content event with the item's
 * track id and the screen id and analytics event that were given when the adapter was built.
 */
package com.melvero.mca.go.home.covers;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.events.ContentType;
import com.melvero.mca.go.common.widgets.layouts.callbacks.L7DItemHandler;
import com.melvero.mca.go.eventbus.dispatchers.ContentEventPoster;
import com.melvero.mca.gvpclient.model.interfaces.L7DItem;

final class L7DPlaybackListener implements L7DItemHandler
{
	final CatalogAdapter		adapter;
	final String				screenId;
	final AnalyticsEvent2 		profile;
	
	L7DPlaybackListener(CatalogAdapter adapter, String screenId, AnalyticsEvent2 profile)
	{
		this.adapter = adapter;
		this.screenId = screenId;
		this.profile = profile;
	}

	@Override
	public final void onItemAction(L7DItem item, int pPos, ContentType type)
	{
		// Position is sent as -1, whatever pPos the layout passes in.
		ContentEventPoster.postL7DItem(item, item.getTrackID(), screenId, profile, -1, type);
	}
}
