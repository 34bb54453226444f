/*
 * Handles the TV guide shortcut on the home screen. It logs the EPG-access analytics event with
 * the owner's context, then posts a page event for the TV guide screen.
 */
package com.melvero.mca.go.home.covers;

import android.view.View;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.eventbus.dispatchers.AccountEventPoster;
import com.melvero.mca.go.navigation.screen.Screen;

final class EpgClickListener implements View.OnClickListener
{
	final HomeCarouselAdapter owner;
	
	EpgClickListener(HomeCarouselAdapter owner)
	{
		this.owner = owner;
	}
	
    @Override
	public final void onClick(View pView)
	{
		//Track EPG Access
        AnalyticsTracker.trackSimpleEvent(owner.context, AnalyticsEvent2.BROWSE_HOME_EPG_ACCESS); 
        //Postear Evento
        AccountEventPoster.postPageEvent(Screen.TV_GUIDE);
   }
}
