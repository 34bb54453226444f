/*
 * Drawer entry for a channel, always primary, whose channelIndex is the absolute list position
 * DrawerAdapter.addChannels inserts it at. sortKey defaults to -1.
 */
package com.melvero.mca.go.common.drawer.item;

import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.go.navigation.pages.PageId;

public final class DrawerChannelItem extends DrawerItem
{
	public ItaasChannel channel;
	public long sortKey = -1;
	public int channelIndex;
	
	public DrawerChannelItem(String title, Class<?> targetClass, PageId target, ItaasChannel channel, final int channelIndex)
	{
		super(title, targetClass, target);
		this.channel = channel;
		this.primary = true;
		this.channelIndex = channelIndex;
	}
}
