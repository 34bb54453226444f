/*
 * Carries a selected L7DItem with the title and subtitle to show, its analytics source, an int
 * index and its content type, all as mutable public fields.
 */
package com.melvero.mca.go.navigation.action;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.events.ContentType;
import com.melvero.mca.gvpclient.model.interfaces.L7DItem;

public final class L7dItemAction extends SourceHolder
{
	public L7DItem item;
	public String title;
	public String subtitle;
	public int index;
	public ContentType type;

	public L7dItemAction(L7DItem item, String title, String subtitle, AnalyticsEvent2 source, int index, ContentType type)
	{
		super(source);

		this.item = item;
		this.title = title;
		this.subtitle = subtitle;
		this.index = index;
		this.type = type;
	}
}
