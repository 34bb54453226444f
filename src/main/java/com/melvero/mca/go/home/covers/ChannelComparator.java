/*
 * Orders channels by ascending content order: order 2 against order 5 gives 2 - 5 = -3, so the
 * first channel sorts earlier. Both arguments are cast to ItaasChannel, so any other element type
 * throws ClassCastException.
 */
package com.melvero.mca.go.home.covers;

import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;

import java.util.Comparator;

public final class ChannelComparator implements Comparator<Object>
{
	final HomeCarouselAdapter owner;
	
	public ChannelComparator(HomeCarouselAdapter owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final int compare(Object o1, Object o2)
	{
		final ItaasChannel channel1 = (ItaasChannel) o1;
		final ItaasChannel channel2 = (ItaasChannel) o2;
		final int          res;
		
		res = channel1.getContentOrder() - channel2.getContentOrder();
		return res;
	}
}
