/*
 * VoD handler used by CatalogAdapter. Each action posts a VoD content event with the item's track
 * id and the screen id and analytics event that were given when the adapter was built.
 */
package com.melvero.mca.go.home.covers;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.events.ContentType;
import com.melvero.mca.go.common.widgets.layouts.callbacks.VoDItemHandler;
import com.melvero.mca.go.eventbus.dispatchers.ContentEventPoster;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;

final class VodPlaybackListener implements VoDItemHandler
{
	final CatalogAdapter		adapter;
	final String				screenId;
	final AnalyticsEvent2 		profile;
	
	VodPlaybackListener(CatalogAdapter adapter, String screenId, AnalyticsEvent2 profile)
	{
		this.adapter = adapter;
		this.screenId = screenId;
		this.profile = profile;
	}

	@Override
	public final void onVoDItemAction(VoDItem item, int pPos, ContentType pType)
	{
		// Position is sent as -1, whatever pPos the caller passes in.
		ContentEventPoster.postVodItem(item, item.getTrackID(), screenId, profile, -1, pType);
	}
}
