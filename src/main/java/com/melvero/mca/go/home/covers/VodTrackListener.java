/*
 * Default VoD handler that VodAdapter builds from a screen id and an analytics event. Each action
 * posts a VoD content event with the item's track id. Unlike VodPlaybackListener, it passes on the
 * position it receives.
 */
package com.melvero.mca.go.home.covers;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.events.ContentType;
import com.melvero.mca.go.common.widgets.layouts.callbacks.VoDItemHandler;
import com.melvero.mca.go.eventbus.dispatchers.ContentEventPoster;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;

final class VodTrackListener implements VoDItemHandler
{
	final VodAdapter		adapter;
	final String			screenId;
	final AnalyticsEvent2	profile;
	
	VodTrackListener(VodAdapter adapter, String screenId, AnalyticsEvent2 profile)
	{
		this.adapter = adapter;
		this.screenId = screenId;
		this.profile = profile;
	}

	@Override
	public final void onVoDItemAction(VoDItem item, int pPos, ContentType pType)
	{
		ContentEventPoster.postVodItem(item, item.getTrackID(), screenId, profile, pPos, pType);
	}
}
