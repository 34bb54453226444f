/*
 * Carries a selected VoDItem with the title and subtitle to show, its analytics source, an int
 * index and its content type, all as mutable public fields.
 */
package com.melvero.mca.go.navigation.action;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.events.ContentType;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;

public final class VodAction extends SourceHolder
{
	public VoDItem vod;
	public String title;
	public String subtitle;
	public int index;
	public ContentType type;

	public VodAction(VoDItem vod, String title, String subtitle, AnalyticsEvent2 source, int index, ContentType type)
	{
		super(source);

		this.vod = vod;
		this.title = title;
		this.subtitle = subtitle;
		this.index = index;
		this.type = type;
	}
}
