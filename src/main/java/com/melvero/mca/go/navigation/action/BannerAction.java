/*
 * Wraps a selected banner as an action; its analytics source is always null.
 */
package com.melvero.mca.go.navigation.action;

import com.melvero.mca.gvpclient.model.interfaces.BannerItem;

public final class BannerAction extends SourceHolder
{
	public BannerItem banner = null;
	
	public BannerAction(BannerItem banner)
	{
		super(null);

		this.banner = banner;
	}
}
