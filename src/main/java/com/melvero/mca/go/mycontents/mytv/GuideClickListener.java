/*
 * Click handler that posts an account page event for the TV guide screen through
 * AccountEventPoster, whatever view was clicked.
 */
package com.melvero.mca.go.mycontents.mytv;

import android.view.View;

import com.melvero.mca.go.eventbus.dispatchers.AccountEventPoster;
import com.melvero.mca.go.navigation.screen.Screen;

final class GuideClickListener implements View.OnClickListener {
	
	/** This class' dad. */
	final FutureRecordingsFragment owner;
	
	GuideClickListener(FutureRecordingsFragment fragment) {
		this.owner = fragment;
	}
	
	@Override
	public final void onClick(View view) {
		AccountEventPoster.postPageEvent(Screen.TV_GUIDE);
	}
}
