/*
 * Carries a playable item with its media type, display title and subtitle, and the analytics
 * source that started playback; all except source are mutable.
 */
package com.melvero.mca.go.navigation.action;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.common.playable.PlayableItem;
import com.melvero.mca.gvpclient.model.type.MediaType;

public final class MediaAction extends SourceHolder
{
	public MediaType mediaType;
	public String title = null;
	public String subtitle = null;
	public PlayableItem item;

	public MediaAction(PlayableItem item, MediaType mediaType, String title, String subtitle, AnalyticsEvent2 source)
	{
		super(source);

		this.title = title;
		this.subtitle = subtitle;
		this.mediaType = mediaType;
		this.item = item;
	}
}
