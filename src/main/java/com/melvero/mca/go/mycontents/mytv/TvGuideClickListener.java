package com.melvero.mca.go.mycontents.mytv;

import android.view.View;

import com.melvero.mca.go.eventbus.dispatchers.AccountEventPoster;
import com.melvero.mca.go.navigation.screen.Screen;

/**
 * Handles the tv guide button click when in empty layout.
 */
final class TvGuideClickListener implements View.OnClickListener
{
    
    /**
     * The containing fragment.
     */
	final FinishedRecordingsFragment fragment;
	
	/**
	 * Creates a new listener for the given fragment.
	 */
	TvGuideClickListener(FinishedRecordingsFragment fragment)
	{
	    // The fragment is stored but onClick never uses it.
	    this.fragment = fragment;
    }
	
	
    @Override
    public final void onClick(View v)
    {
        // Empty-state button: opens the TV guide through the account event bus.
        AccountEventPoster.postPageEvent(Screen.TV_GUIDE);
    }
}
