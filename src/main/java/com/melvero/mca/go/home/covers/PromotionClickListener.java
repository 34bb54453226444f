/*
 * Forwards a tap on a promotion banner to the owning carousel adapter's home data listener,
 * passing the banner link, the promotions analytics event and the position captured when this
 * listener was created.
 */
package com.melvero.mca.go.home.covers;

import android.view.View;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.gvpclient.model.itaas.ItaasLink;

final class PromotionClickListener implements View.OnClickListener
{
	final HomeCarouselAdapter owner;
	final ItaasLink      link;
	final int            position;
	
	PromotionClickListener(HomeCarouselAdapter owner, ItaasLink link, int position)
	{
		this.owner = owner;
		this.link = link;
		this.position = position;
	}
	
	@Override
	public final void onClick(View pView)
	{
		owner.homeDataListener.onBannerSelected(link, AnalyticsEvent2.BROWSE_HOME_PROMOTIONS, position, null);
	}
}
